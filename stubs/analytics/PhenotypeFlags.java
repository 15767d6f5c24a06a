// Stand-in for Play-services-measurement's Phenotype flag touch before the trigger check.
package analytics;

public final class PhenotypeFlags {
    public static void touch() {
    }
}
