package com.fensadex.practicehelp;

/**
 * Same shape as Product, kept in ProductFavoritesStore3 for favorite booklets.
 */
public class FavoriteProduct {

    private String id;
    private String name;
    private String description;
    private String price;

    public FavoriteProduct() {
        super();
    }

    public FavoriteProduct(String id, String name, String description, String price) {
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
     * Only the id references of the Products are compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean status = true;
        if (this != obj) {
            if (obj == null)
                status = false;
            else if (getClass() != obj.getClass())
                status = false;
            else {
                FavoriteProduct other = (FavoriteProduct) obj;
                // Reference comparison: equal id text in different String objects counts as
                // unequal. hashCode is not overridden.
                if (this.id != other.id)
                    status = false;
            }
        }
        return status;
    }

    @Override
    public String toString() {
        return "Product [id=" + id + ", name=" + name + ", description=" + description + ", price=" + price
                + "]";
    }

}
