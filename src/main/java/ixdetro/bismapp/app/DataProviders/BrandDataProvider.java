package ixdetro.bismapp.app.DataProviders;

/**
 * One brand as the server sends it: its id (passed on as the "brandId" extra) and its logo URL.
 */
public class BrandDataProvider {

    String brandId;
    String brandImage;

    public BrandDataProvider(String brandId, String brandImage) {
        this.brandId = brandId;
        this.brandImage = brandImage;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandImage() {
        return brandImage;
    }
}
