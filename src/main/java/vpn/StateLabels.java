/*
 * Fixed lookup from connection state names to Portuguese display labels. Map.of makes it
 * immutable, and get returns null for an unknown state.
 */
package vpn;

import java.util.Map;

public final class StateLabels {
    public static final Map<String, String> labels = Map.of(
            "DISCONNECTED", "Desconectado",
            "CONNECTING", "Conectando...",
            "CONNECTED", "Conectado",
            "STOPPING", "Parando...",
            "AUTH", "Autenticando...",
            "AUTH_FAILED", "Falha na autenticação",
            "NO_NETWORK", "Sem conexão com a internet");
}
