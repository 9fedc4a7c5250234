/*
 * Holds mutable static host and address strings shared application-wide.
 */
package app.config;

public class AppConfig {
	public static String cdnHost = "cdn.app.example";
	public static String serverIp = "203.0.113.10";
	public static String host = "api.app.example";
}
