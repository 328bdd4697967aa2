/*
 * Holds one favorite entry as four strings fixed by the constructor, with no setters to change
 * them later. Identity rests on id alone: equals and hashCode both read only id, so list searches
 * and hash sets treat two entries with the same id as one. SampleRowAdapter builds these from
 * booklets, and FavoriteProductAdapter shows name, description and price.
 */
package com.fensadex.practicehelp;

public class FavoriteProduct {

    private String id;
    private String name;
    private String description;
    private String price;

    /**
     * Leaves every field null, so the object hashes to 0 and equals any other FavoriteProduct
     * whose id is also null.
     */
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
     * Only the ids of the Products are compared, by their text.
     */
    @Override
    public boolean equals(Object obj) {
        boolean status = true;
        // The same reference gives true at once; null, or an object of any other runtime class,
        // gives false even when its id matches, for example a Product with the same id.
        if (this != obj) {
            if (obj == null)
                status = false;
            else if (getClass() != obj.getClass())
                status = false;
            else {
                FavoriteProduct other = (FavoriteProduct) obj;
                if (id == null ? other.id != null : !id.equals(other.id))
                    status = false;
            }
        }
        return status;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, and equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "Product [id=" + id + ", name=" + name + ", description=" + description + ", price=" + price
                + "]";
    }

}
