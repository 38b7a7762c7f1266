/*
 * Outcomes of a health check; PbxHealthResultSerializer stores them by constant name.
 */
package server;

public enum HealthCheckResult
{
	ok, failed, amiFailed, amiTimeout
}
