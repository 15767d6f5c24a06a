// Stand-in for Dagger InstanceFactory.
package config;

public class BuildConstants {
    public Object value;
}
