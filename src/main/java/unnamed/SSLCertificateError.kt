/*
 * Connection error for SSL certificate failures, wrapping the underlying throwable.
 */
package unnamed

data class SSLCertificateError(
        override val throwable: Throwable
) : ConnectionError()
