/*
 * Constants shared across the app: its name, server base addresses and a fixed customer id.
 */
package global;

public class Global {

    public final static String AppName="KAPSUN";

    public final static String URL_API="http://shop.example/webservice/wsnewsreport.php";
    public final static String URL_IMAGE="http://shop.example/";

    public final static long CustFinalId=1115;

}
