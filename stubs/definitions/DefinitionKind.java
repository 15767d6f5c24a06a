// Stand-in for Koin org.koin.core.definition.Kind.
package definitions;

public enum DefinitionKind {
    Singleton
}
