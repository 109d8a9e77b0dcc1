/*
 * Shared constants: the image folder name and the roadshow activity upload endpoint.
 */
package spice.freelancer.com;

public class Config {

    public static final String IMAGE_DIRECTORY_NAME = "images";

    // File upload url
    public static final String FILE_UPLOAD_URL = "http://www.upload-server.example/Brand/webservice/roadshow_activity.php";

}
