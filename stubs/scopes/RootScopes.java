// Stand-in for Koin ScopeRegistry.rootScopeQualifier.
package scopes;

import org.koin.core.registry.ScopeRegistry;

import qualifiers.TypeQualifier;

public final class RootScopes {
    public static final TypeQualifier rootQualifier = () -> ScopeRegistry.Companion.getRootScopeQualifier();
}
