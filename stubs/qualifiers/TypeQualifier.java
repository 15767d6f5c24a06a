// Stand-in for Koin org.koin.core.qualifier.Qualifier.
package qualifiers;

import org.koin.core.qualifier.Qualifier;

public interface TypeQualifier {
    Qualifier qualifier();
}
