/*
 * Immutable bundle of tunnel connection values passed as one object. As a plain class it has no
 * generated equals or copy.
 */
package tunnel

class TunnelParams(
    val title: String,
    val address: String,
    val token: String,
    val remarks: String,
    val path: String,
    val fastOpen: Int,
    val lazy: Int,
    val udpForward: Boolean,
    val udpTimeout: Int,
    val dns: List<String>
)
