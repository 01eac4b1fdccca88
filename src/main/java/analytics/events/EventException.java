/*
 * Unchecked error that EventBuilder throws on a misordered or repeated builder call.
 */
package analytics.events;

@SuppressWarnings("serial") public class EventException extends RuntimeException {

    public EventException(String detailMessage) {
        super(detailMessage);
    }

}
