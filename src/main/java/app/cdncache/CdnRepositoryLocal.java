/*
 * Local CDN repository with no members; ModuleList passes one to CategoryViewModel.
 */
package app.cdncache;

public class CdnRepositoryLocal {
}
