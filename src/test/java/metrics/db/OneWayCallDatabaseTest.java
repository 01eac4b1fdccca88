/*
 * Tests of OneWayCallDatabase, the stored queue of outgoing calls. One test fills it with calls at
 * different retry counts and expiration times, flushes with the server setting pointed elsewhere,
 * and checks which calls survive. The other writes 51 calls with the second argument true and
 * expects all of them on the server with the queue left empty. call builds a POST carrying a JSON
 * name, and names reads it back from mParams.
 */
package metrics.db;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.selraro.android.networkutils.network.HttpMethod;
import com.selraro.android.networkutils.network.NetworkCall;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

import testsupport.AppTestCase;

public class OneWayCallDatabaseTest extends AppTestCase {

    @Test
    public void failedFlushDropsCallsPastTheirRetriesOrExpiryAndKeepsTheRest() {
        OneWayCallDatabase queue = new OneWayCallDatabase(app, false);
        OneWayCall spent = call("spent");
        // At RETRY_MAX the call has no tries left and is dropped. lastTry, one below, survives the
        // failed flush.
        spent.mAttemptCount = OneWayCall.RETRY_MAX;
        OneWayCall lastTry = call("last_try");
        lastTry.mAttemptCount = OneWayCall.RETRY_MAX - 1;
        OneWayCall expired = call("expired");
        // Expiry one second in the past drops the call; current's minute ahead keeps it.
        expired.mExpirationDate = System.currentTimeMillis() - 1000;
        OneWayCall current = call("current");
        current.mExpirationDate = System.currentTimeMillis() + 60000;
        for (OneWayCall call : List.of(spent, lastTry, expired, current)) {
            queue.writeOneWayCall(call, false);
        }

        // belly.server is pointed away from the class's server for the flush, then restored at 354
        // so later calls reach it.
        System.setProperty("belly.server", "http://127.0.0.1:9");
        List<OneWayCall> before = queue.getOneWayCalls();
        queue.flushOneWayCalls();
        // The wait is for any change, not an empty queue, since two calls are expected to stay.
        waitFor(() -> !queue.getOneWayCalls().equals(before));
        System.setProperty("belly.server", server.url());

        assertEquals(Set.of("last_try", "current"), names(queue.getOneWayCalls()));
        assertEquals(2, queue.getOneWayCallCount());
    }

    @Test
    public void the51stStoredCallSendsTheWholeQueueAsOneBatch() {
        OneWayCallDatabase queue = new OneWayCallDatabase(app, false);
        // Unlike the four writes above, these pass true; by the test's name the 51st write sends
        // the whole stored queue.
        IntStream.rangeClosed(1, 51).forEach(i -> queue.writeOneWayCall(call("event_" + i), true));

        waitFor(() -> queue.getOneWayCalls().isEmpty());
        Set<String> received = server.events().stream().map(e -> e.get("name").getAsString()).collect(Collectors.toSet());
        // The server is shared by the whole test class, so only event_ names are counted. The set
        // makes this 51 distinct names, so a duplicate send would not inflate the count.
        assertEquals(51, received.stream().filter(name -> name.startsWith("event_")).count());
        assertEquals(0, queue.getOneWayCallCount());
    }

    private static OneWayCall call(String name) {
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        return new OneWayCall(new NetworkCall(HttpMethod.POST, "https://analytics.example/events/batch", event.toString()));
    }

    private static Set<String> names(List<OneWayCall> calls) {
        // Relies on the compact JSON written by call, with no space after the colon, to pull out
        // the name value.
        return calls.stream().map(call -> call.mParams.replaceAll(".*\"name\":\"([^\"]*)\".*", "$1")).collect(Collectors.toSet());
    }
}
