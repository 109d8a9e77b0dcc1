/*
 * One subcategory: its id, the id of its parent category and its name, as MainActivity reads them
 * from getSubCategory.php.
 */
package spice.freelancer.com;

public class SubCat {
	private String id, category_id, subcategory_name;
	
	public SubCat(String ids, String category_ids, String subcategory_names)
	{
		this.id = ids;
		this.category_id = category_ids;
		this.subcategory_name = subcategory_names;
	}

	public String getId() {
		return id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getSubcategory_name() {
		return subcategory_name;
	}
}
