/*
 * Gson fills every field from the service's keys, and nothing here can change them afterwards.
 * Many fields have two or three getters that return the same value, so renaming or retyping a
 * field affects several accessors at once. getPersonName is the only derived value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A saved school store delivery address of the student, as GET_SchoolStoreStudentAddress and
 * SAVE_SchoolStoreStudentAddress_New reply it. The screens read some fields under two names:
 * title (address title), mobile number, house number (Address1), street (Address2), pincode,
 * latitude and longitude, and the nearest locality chosen from the place suggestions
 * (selectedLocation).
 */
public class Address {

    @SerializedName("SchoolStoreStudentAddressDetailsID")
    private int addressId;
    @SerializedName("AddressTitle")
    private String title;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("MobileCode")
    private String mobileCode;
    @SerializedName("Mobile")
    private String mobileNo;
    @SerializedName("Email")
    private String email;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("State")
    private String state;
    @SerializedName("Pincode")
    private String pincode;
    @SerializedName("Latitude")
    private double latitude;
    /**
     * The JSON key really is spelled Langitude. Changing the annotation to the usual spelling
     * would stop Gson from filling longitude.
     */
    @SerializedName("Langitude")
    private double longitude;
    /**
     * Unlike the other keys, this one is lower case. Gson matches names case-sensitively, so it
     * must match the reply exactly.
     */
    @SerializedName("selectedLocation")
    private String selectedLocation;

    public int getAddressId() { return addressId; }
    public String getTitle() { return title; }
    public String getAddressTitle() { return title; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    /**
     * Joins the two names with one space and no null check. For example, firstName "A" with
     * lastName null gives "A null".
     */
    public String getPersonName() { return firstName + " " + lastName; }
    public String getMobileCode() { return mobileCode; }
    public String getMobileNo() { return mobileNo; }
    public String getMobileNumber() { return mobileNo; }
    public String getEmail() { return email; }
    public String getAddress1() { return address1; }
    public String getHouseNumber() { return address1; }
    public String getAddress2() { return address2; }
    public String getStreetName() { return address2; }
    public String getCity() { return city; }
    public String getState() { return state; }
    public String getPincode() { return pincode; }
    public String getPinCode() { return pincode; }
    /**
     * Both coordinates are primitive doubles, so an absent key reads as 0.0 rather than null.
     */
    public double getLatitude() { return latitude; }
    public double getLat() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getLang() { return longitude; }
    public String getSelectedLocation() { return selectedLocation; }
    public String getSelectedLocality() { return selectedLocation; }
    public String getNearestLocality() { return selectedLocation; }
}
