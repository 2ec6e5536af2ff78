/*
 * Holds six text fields describing one transport company: id, name, logo, tagline, address and
 * description. The constructor sets all of them at once, and each setter replaces one field.
 * Nothing is validated, so any field can be null. TrasportAdapter reads every field except the id
 * when it binds a row.
 */
package ixdetro.bismapp.buses.DataProviders;

public class CompaniesDp {
    String compId;
    String compName;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public void setCompLogo(String compLogo) {
        this.compLogo = compLogo;
    }

    public String getCompTagline() {
        return compTagline;
    }

    public void setCompTagline(String compTagline) {
        this.compTagline = compTagline;
    }

    public String getCompAddress() {
        return compAddress;
    }

    public void setCompAddress(String compAddress) {
        this.compAddress = compAddress;
    }

    public String getCompDescription() {
        return compDescription;
    }

    public void setCompDescription(String compDescription) {
        this.compDescription = compDescription;
    }

    String compLogo;
    String compTagline;
    String compAddress;
    String compDescription;

    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles but fills
     * the wrong fields.
     */
    public CompaniesDp(String compId, String compName, String compLogo, String compTagline, String compAddress, String compDescription) {
        this.compId = compId;
        this.compName = compName;
        this.compLogo = compLogo;
        this.compTagline = compTagline;
        this.compAddress = compAddress;
        this.compDescription = compDescription;
    }


}
