/*
 * Holds one article record as six strings (its id, the category and subcategory ids it belongs to,
 * a name, a code and a picture value), each readable and replaceable through a getter and setter
 * pair.
 */
package spice.freelancer.com;

public class Article {
	private String id, cat_ID, subcat_ID, article_name, article_code, article_pic;
	
	/**
	 * The six arguments are taken in the order the fields are declared and stored as given;
	 * nothing is checked, so any of them may be null or empty.
	 */
	public Article(String idss, String cat_IDs, String subcat_IDs, String article_names, String article_codes, String article_pics)
	{
		this.id = idss;
		this.cat_ID = cat_IDs;
		this.subcat_ID = subcat_IDs;
		this.article_name = article_names;
		this.article_code = article_codes;
		this.article_pic = article_pics;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCat_ID() {
		return cat_ID;
	}

	public void setCat_ID(String cat_ID) {
		this.cat_ID = cat_ID;
	}

	public String getSubcat_ID() {
		return subcat_ID;
	}

	public void setSubcat_ID(String subcat_ID) {
		this.subcat_ID = subcat_ID;
	}

	public String getArticle_name() {
		return article_name;
	}

	public void setArticle_name(String article_name) {
		this.article_name = article_name;
	}

	public String getArticle_code() {
		return article_code;
	}

	public void setArticle_code(String article_code) {
		this.article_code = article_code;
	}

	public String getArticle_pic() {
		return article_pic;
	}

	public void setArticle_pic(String article_pic) {
		this.article_pic = article_pic;
	}
	
}
