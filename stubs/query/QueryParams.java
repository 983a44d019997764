// Stand-in for the Play Billing Library's SkuDetailsParams (query.QueryParams; not served).
package query;

import java.util.List;

public class QueryParams {
    public String productType;
    public List<String> productIds;

    public QueryParams(int kind) {
    }
}
