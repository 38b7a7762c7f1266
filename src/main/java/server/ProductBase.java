/*
 * An abstract service base that fixes the brand value and the product code and brand strings.
 * Subclasses supply the title, the label and a minimum and maximum value.
 */
package server;

public abstract class ProductBase extends AbstractService
{
    public static final Value defaultBrand = StateKeys.BRAND;

    protected static final String productCode = "pbxtra";
    protected static final String productBrand = "TRIXBOX";

    public final Value getBrand()
    {
        // final, so every subclass reports the same StateKeys.BRAND.
        return defaultBrand;
    }

    public abstract String getTitle();

    public abstract String getLabel();

    public abstract Value getMinValue();

    public abstract Value getMaxValue();
}
