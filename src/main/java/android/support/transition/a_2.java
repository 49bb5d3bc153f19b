package android.support.transition;

// One entry of a list: a main entry, a more-app row or a final entry.
public class a_2 {

    String description;
    String email;
    String fax;
    String finalImage;
    int type;
    String image;
    String title;
    String mobone;
    String name;
    String sectionHeader;
    String telephone;

    public String a() {
        return description;
    }

    public String b() {
        return email;
    }

    public String c() {
        return fax;
    }

    public String d() {
        return finalImage;
    }

    public int e() {
        return type;
    }

    public String f() {
        return image;
    }

    public String g() {
        return title;
    }

    public String h() {
        return mobone;
    }

    public String i() {
        return name;
    }

    public String j() {
        return sectionHeader;
    }

    public String k() {
        return telephone;
    }

    public void l(String description) {
        this.description = description;
    }

    public void m(String email) {
        this.email = email;
    }

    public void n(String fax) {
        this.fax = fax;
    }

    public void o(String finalImage) {
        this.finalImage = finalImage;
    }

    public void p(int type) {
        this.type = type;
    }

    public void q(String image) {
        this.image = image;
    }

    public void r(String title) {
        this.title = title;
    }

    public void s(String mobone) {
        this.mobone = mobone;
    }

    public void t(String name) {
        this.name = name;
    }

    public void u(String sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public void v(String telephone) {
        this.telephone = telephone;
    }
}
