/*
 * Remote text repository with no members; ModuleList gives one to TextViewModel.
 */
package app.text;

public class TextRepositoryRemote {
}
