/*
 * Answers calls made on a dynamic proxy. equals, hashCode and toString get identity-based answers.
 * A call whose first argument is a String reports that text to the status callback. Every other
 * call runs the task.
 */
package plugin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import app.dispatch.VpnTask;
import session.StatusCallback;

// Behind the plugin's callback proxy: an error call carries a String, any other call means ready.
public final class CallbackHandler implements InvocationHandler {
    private final VpnTask task;
    private final StatusCallback status;

    public CallbackHandler(VpnTask task, StatusCallback status) {
        this.task = task;
        this.status = status;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "CallbackHandler";
        }
        if (args != null && args.length > 0 && args[0] instanceof String) {
            status.report((String) args[0]);
        } else {
            task.invoke();
        }
        Class<?> type = method.getReturnType();
        // A new primitive array starts zeroed, so element 0 is the type's default. A boolean
        // method gets false and an int method gets 0, while void and object types get null, which
        // keeps unboxing from failing.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
