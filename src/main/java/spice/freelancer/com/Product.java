/*
 * Holds one product as ten strings: its id, the article it belongs to, name, size, colour, price,
 * quantity, bar code, SKU and image. Fields are set once through the constructor, whose parameter
 * order matches the field order, and are read only through getters. Numeric values such as price
 * and quantity stay as text.
 */
package spice.freelancer.com;

public class Product {
	private String id, article_ID, product_name, size, color, price, quantity, bar_code, product_sku, product_image;
	
	public Product(String ids, String article_IDs, String product_names, String sizes, String colors, String prices, String quantitys, String bar_codes, String product_skus, String product_images)
	{
		this.id = ids;
		this.article_ID = article_IDs;
		this.product_name = product_names;
		this.size = sizes;
		this.color = colors;
		this.price = prices;
		this.quantity = quantitys;
		this.bar_code = bar_codes;
		this.product_sku = product_skus;
		this.product_image = product_images;
	}

	public String getId() {
		return id;
	}

	public String getArticle_ID() {
		return article_ID;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getSize() {
		return size;
	}

	public String getColor() {
		return color;
	}

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getBar_code() {
		return bar_code;
	}

	public String getProduct_sku() {
		return product_sku;
	}

	public String getProduct_image() {
		return product_image;
	}
}
