/*
 * Exposes the MessageState registry as a constant in this package.
 */
package logging;

import analytics.MessageRegistry;
import app.logging.MessageState;

public final class AppServices {
    public static final MessageRegistry messageRegistry = MessageState.registry;
}
