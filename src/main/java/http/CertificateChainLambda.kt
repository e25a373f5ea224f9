/*
 * Builds a certificate chain from a CertificatePinner's certificate chain cleaner when invoked
 * with no arguments. The kind chooses how input and source are read. The file-level suppression
 * lets it read pinner members that are otherwise invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package http

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

public class CertificateChainLambda(
    @JvmField val fetcher: CertificatePinner,
    @JvmField val input: Any?,
    @JvmField val source: Any?,
    @JvmField val kind: Int,
) : Lambda<Any>(0), () -> Any {
    // kind 0: input is the peer chain and source the host name;
    // any other kind: input is a Handshake and source an Address.
    public override fun invoke(): Any =
        when (kind) {
            0 -> {
                val cleaner = fetcher.certificateChainCleaner
                @Suppress("UNCHECKED_CAST")
                val chain = input as List<Certificate>
                // When the pinner has no cleaner, the kind 0 chain passes through unchanged.
                val inner = cleaner?.clean(chain, source as String) ?: chain
                // Each certificate is cast to X509Certificate, so any other certificate type
                // throws ClassCastException.
                inner.mapTo(ArrayList(inner.size)) { it as X509Certificate }
            }
            else -> {
                // Unlike kind 0, this branch needs a cleaner, and `!!` throws when there is none.
                val inner = fetcher.certificateChainCleaner!!
                val input = (input as Handshake).peerCertificates
                val source = (source as Address).url.host
                inner.clean(input, source)
            }
        }
}
