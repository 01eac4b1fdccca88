/*
 * Bus event that carries a list of search businesses to the subscribers of this type.
 */
package app.bus.event;

import com.selraro.android.model.business.SearchBusiness;

import java.util.List;

public class BusinessListEvent {

    public List<SearchBusiness> businesses;

    public BusinessListEvent(List<SearchBusiness> businesses) {
        this.businesses = businesses;
    }
}
