/*
 * Describes a shop item through four string fields, assigned only in the constructor and read
 * through getters. ShopProductAdapter shows its name, description and price. Equality and hashing
 * depend on id only, so two items with id "5" but different prices count as the same.
 */
package com.fensadex.practicehelp;

public class ShopProduct {

    private String id;
    private String name;
    private String description;
    private String price;

    public ShopProduct() {
        super();
    }

    public ShopProduct(String id, String name, String description, String price) {
        super();
        this.id = id;
        this.name = name;
        this.description = description;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    /**
     * This method returns TRUE if the current Product object
     * equals the one passed to this instance for comparison.
     *
     * Only the ids of the Products are compared, by their text.
     */
    @Override
    public boolean equals(Object obj) {
        boolean status = true;
        // Only another ShopProduct can be equal; an object of any other class gives false, even
        // when its fields hold the same text.
        if (this != obj) {
            if (obj == null)
                status = false;
            else if (getClass() != obj.getClass())
                status = false;
            else {
                ShopProduct other = (ShopProduct) obj;
                if (id == null ? other.id != null : !id.equals(other.id))
                    status = false;
            }
        }
        return status;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // The text starts with "Product [" like the other item classes and lists all four fields,
        // printing null ones as "null".
        return "Product [id=" + id + ", name=" + name + ", description=" + description + ", price=" + price
                + "]";
    }

}
