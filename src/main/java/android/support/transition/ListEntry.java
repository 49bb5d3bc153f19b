/*
 * Plain mutable holder for one list row, with a getter and a setter per field and no checks, so
 * every field is null or 0 until set. Screens fill only the fields they need. Favourite_Listview
 * sets the contact fields and the description. MoreApps_Listview sets title, image and
 * sectionHeader, and stores the app's package name in name.
 */
package android.support.transition;

// One entry of a list: a main entry, a more-app row or a final entry.
public class ListEntry {

    String description;
    String email;
    String fax;
    String finalImage;
    /**
     * Left at 0 unless set; the tests' rows helper reads name for type 0 and title otherwise, and
     * MoreApps_Listview sets 2.
     */
    int type;
    String image;
    String title;
    String mobone;
    String name;
    String sectionHeader;
    String telephone;

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFinalImage() {
        return finalImage;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getMobone() {
        return mobone;
    }

    public String getName() {
        return name;
    }

    public String getSectionHeader() {
        return sectionHeader;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFinalImage(String finalImage) {
        this.finalImage = finalImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMobone(String mobone) {
        this.mobone = mobone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionHeader(String sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
