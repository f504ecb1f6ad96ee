/*
 * Setter-filled library log row; every value, dates included, is a String stored as given with no
 * parsing. dueDate can be set but has no getter, so code using this class can never read it back.
 */
package app.model;

/**
 * One row of the student's library log (GetBooksLog_App).
 */
public class BookItem {

    private String bookTitle;
    private String author;
    /**
     * Status text is kept as given. Nothing here ties it to which of the dates are set.
     */
    private String bookStatus;
    private String reserveDate;
    private String dueDate;
    private String returnDate;
    private String accessNo;

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    /** BooksReserveDate: the day the book was issued. */
    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /** DateOfreturn: the day the book came back. */
    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getAccessNo() {
        return accessNo;
    }

    public void setAccessNo(String accessNo) {
        this.accessNo = accessNo;
    }
}
