/*
 * Remote CDN repository with no members; ModuleList passes one to CategoryViewModel.
 */
package app.cdn;

public class CdnRepositoryRemote {
}
