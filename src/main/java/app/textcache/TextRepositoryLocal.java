/*
 * TextStore backed by a TextCatalog; getTexts returns whatever catalog the public field holds at
 * the time.
 */
package app.textcache;

import app.model.TextCatalog;
import app.text.TextStore;

public class TextRepositoryLocal implements TextStore {
    public TextCatalog catalog;

    public TextRepositoryLocal(TextCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public Object getTexts() {
        return catalog;
    }
}
