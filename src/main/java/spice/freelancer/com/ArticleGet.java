/*
 * Holds one product row of the catalogue as fifteen strings: its size, colour, prices, bar code
 * and quantity, plus the ids and names of its article, subcategory and category. MainActivity
 * builds one for each object in the getProductInfo.php response and passes it to DBhelper. Values
 * are set only through the constructor and read back through getters.
 */
package spice.freelancer.com;

public class ArticleGet {
	private String id, product_name, size, color, price, sale_price, bar_code, article_id, article_name, article_code, subcategory_id, subcategory_name, category_id, category_name, quantity;
	
	/**
	 * Arguments are stored in the order given, so callers must pass them in exactly this order.
	 * Every one is a string, so prices and quantity stay as unparsed text.
	 */
	public ArticleGet(String ids, String product_names, String sizes, String colors, String prices, String sale_prices, String bar_codes, String article_ids, String article_names, String article_codes, String subcategory_ids, String subcategory_names, String category_ids, String category_names, String quantitys)
	{
		this.id = ids;
		this.product_name = product_names;
		this.size = sizes;
		this.color = colors;
		this.price = prices;
		this.sale_price = sale_prices;
		this.bar_code = bar_codes;
		this.article_id = article_ids;
		this.article_name = article_names;
		this.article_code = article_codes;
		this.subcategory_id = subcategory_ids;
		this.subcategory_name = subcategory_names;
		this.category_id = category_ids;
		this.category_name = category_names;
		this.quantity = quantitys;
	}

	public String getId() {
		return id;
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

	public String getSale_price() {
		return sale_price;
	}

	public String getBar_code() {
		return bar_code;
	}

	public String getArticle_id() {
		return article_id;
	}

	public String getArticle_name() {
		return article_name;
	}

	public String getArticle_code() {
		return article_code;
	}

	public String getSubcategory_id() {
		return subcategory_id;
	}

	public String getSubcategory_name() {
		return subcategory_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getQuantity() {
		return quantity;
	}
}
