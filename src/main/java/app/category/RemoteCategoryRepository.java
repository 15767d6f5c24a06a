/*
 * Fetches the category list from the category service's data endpoint and parses the JSON array
 * with Gson.
 */
package app.category;

import app.config.RpcClientStub;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class RemoteCategoryRepository {
    public final RpcClientStub rpc;

    public RemoteCategoryRepository(String url) {
        this.rpc = new RpcClientStub(url);
    }

    public ArrayList fetchCategories() throws IOException {
        // A null input makes call send a GET; a non-success reply surfaces as IOException.
        return new Gson().fromJson(new String(rpc.call("data", null), StandardCharsets.UTF_8), ArrayList.class);
    }
}
