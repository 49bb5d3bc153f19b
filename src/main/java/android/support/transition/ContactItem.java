/*
 * Immutable holder for seven strings that the constructor sets once and one getter each reads
 * back. Being Serializable lets a whole entry travel inside an Intent extra.
 */
package android.support.transition;

import java.io.Serializable;

// A saved entry as ViewPager_Webview receives it in the "titleList" extra.
public class ContactItem implements Serializable {

    /**
     * Every field is final, so an entry cannot change after it is built; changing an entry means
     * creating a new object.
     */
    private final String name;
    private final String mobone;
    private final String telephone;
    private final String email;
    private final String fax;
    private final String finalImage;
    private final String description;

    /**
     * Stores each argument exactly as given, with no checks. Any field may therefore be null or
     * empty, and its getter then returns that same value.
     */
    public ContactItem(String name, String mobone, String telephone, String email, String fax, String finalImage, String description) {
        this.name = name;
        this.mobone = mobone;
        this.telephone = telephone;
        this.email = email;
        this.fax = fax;
        this.finalImage = finalImage;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getMobone() {
        return mobone;
    }

    public String getTelephone() {
        return telephone;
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

    public String getDescription() {
        return description;
    }
}
