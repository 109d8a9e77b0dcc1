/*
 * One catalogue category, an id and a name, built from each getCategory.php row.
 */
package spice.freelancer.com;

public class Cat {
	private String id, category_name;
	
	public Cat(String ids, String category_names)
	{
		this.id = ids;
		this.category_name = category_names;
	}

	public String getId() {
		return id;
	}

	public String getCategory_name() {
		return category_name;
	}
}
