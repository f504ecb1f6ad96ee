/*
 * Plain holder of one home menu entry, filled through setters rather than by Gson, so the field
 * names carry no key mapping.
 */
package app.model;

/**
 * One entry of the home menu from the service: the module it opens (MenuName), its title and whether it is on.
 */
public class MenuItemData {

    private String menuName;
    private String menuTitle;
    /**
     * Stays false until setMenuStatus is called, so an entry counts as off unless its status is
     * set.
     */
    private boolean menuStatus;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuStatus(boolean menuStatus) {
        this.menuStatus = menuStatus;
    }
}
