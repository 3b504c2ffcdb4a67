package com.taldevo.legacy_rmi.server;

import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.annotations.Src;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.AsyncResponse;

import core.util.log.Logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Answers RMI event requests asynchronously.
 * <p>
 * Callers register for an event, then ask for the next event with getNextEvent(..). The returned AsyncResponse is
 * answered as soon as an event with that name is invoked locally, or at once if an event is already waiting.
 * Routes are keyed by the first hop of the caller's route, without its port.
 */
public class AsyncHandler {
	/**
	 * Event names are fixed here; the map is never added to later. registerEvent, unregisterEvent
	 * and getNextEvent look names up without a null check, so they must be given one of these
	 * names. invokeEvent returns false for any other name.
	 */
	private static final String TAG = "AsyncHandler";

	public static final String REGISTER_EVENT = "registerEvent";
	public static final String UNREGISTER_EVENT = "unregisterEvent";
	public static final String GET_NEXT_EVENT = "getNextEvent";

	/**
	 * Marks a method as an event method. Such a method must also be annotated with RMI and return AsyncResponse.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	protected @interface RMIEvent {}

	private Transport transport;
	private boolean loggingEnabled = true;

	/**
	 * Map from event name to EventRoutes.
	 */
	private Map<String, EventRoutes> eventRoutes;

	/**
	 * Check that all registered RMIEvents also have RMI annotations and are valid.
	 */
	public AsyncHandler() {
		eventRoutes = new ConcurrentHashMap<>();

		// getMethods returns public methods only, inherited ones included. A subclass's public
		// RMIEvent methods are checked and get an entry; non-public annotated methods are ignored.
		for (Method method : this.getClass().getMethods()) {
			if (method.getAnnotation(RMIEvent.class) == null) continue;

			if (method.getAnnotation(RMI.class) == null) {
				throw new RuntimeException("Method " + method + " is annotated as " + RMIEvent.class +
						" but isn't annotated as " + RMI.class);
			}

			if (!AsyncResponse.class.isAssignableFrom(method.getReturnType())) {
				throw new RuntimeException("Method " + method + " is annotated as " + RMIEvent.class +
						" but doesn't return " + AsyncResponse.class);
			}

			// Each event starts with no routes. A client must call registerEvent before
			// getNextEvent works for it.
			eventRoutes.put(getEventName(method), new EventRoutes());
		}
	}

	/**
	 * Holds all currently registered routes of one event, keyed by the route's first hop without port.
	 */
	private static class EventRoutes {
		Map<URI,PendingQueues> routes;

		public EventRoutes() {
			routes = new ConcurrentHashMap<>();
		}

		public String describeRoutes() {
			StringBuilder sb = new StringBuilder();

			for (Iterator<Map.Entry<URI, PendingQueues>> it = routes.entrySet().iterator(); it.hasNext();) {
				 sb.append((it.next()).getKey() + ",");
			}

			return sb.toString();
		}
	}

	/**
	 * Holds two queues, which are used as follows:
	 *
	 * 1. If getNextEvent is invoked multiple times before we get any event locally, all such
	 *    getNextEvent requests will be put in the queue.
	 * 2. When we do get an event, we will fulfill the oldest getNextEvent request with that event.
	 * 3. If getNextEvent is invoked after an event was added locally, it will get fulfilled immediately.
	 */
	private static class PendingQueues {
		BlockingQueue<AsyncResponse> pendingRequests;
		BlockingQueue<Object> pendingEvents;

		public PendingQueues() {
			pendingRequests = new LinkedBlockingQueue<>();
			pendingEvents = new LinkedBlockingQueue<>();
		}
	}

	/**
	 * If an event is pending for the first hop of the route, the returned response is sent with it at once.
	 * If not, the response is stored and answered by the next invoked event.
	 */
	private AsyncResponse enqueueAsyncResponse(
			Route route,
			String eventName) {
		EventRoutes r = eventRoutes.get(eventName);

		URI uri = removePort(route.hops[0]);

		if (loggingEnabled)
			Logger.log(TAG, "Retrieving route " + uri);

		PendingQueues q = r.routes.get(uri);
		if (q == null)
			throw new RuntimeException("No route is registered for event '" + eventName + "'");

		if (loggingEnabled) {
			Logger.log(TAG, "enqueueAsyncResponse: waiting for for event '" + eventName +
					"'. Routes: " + r.describeRoutes() + ", src hops: " + route.dumpHops());
		}

		// This lock pairs with the one in invokeEvent. Polling one queue and adding to the other
		// must happen as one step on both sides. That keeps at most one of the two queues
		// non-empty, so a stored event and a waiting request can never sit side by side unmatched.
		synchronized (q) {
			final AsyncResponse response = new AsyncResponse();

			// Stored events come out oldest first. Each event answers exactly one request.
			Object pendingEvent = q.pendingEvents.poll();
			if (pendingEvent != null) {
				if (loggingEnabled)
					Logger.log(TAG, "enqueueAsyncResponse: response for " + eventName + " already available, answering");

				// The transport is read when the response is sent, so setTransport must be called
				// before any event can be delivered.
				response.send(pendingEvent, transport);
			}
			else {
				if (loggingEnabled)
					Logger.log(TAG, "enqueueAsyncResponse: request " + eventName + " cannot be satisfied right now, saving");

				q.pendingRequests.add(response);
			}

			return response;
		}
	}

	/**
	 * @return the value of the RMI annotation or if empty string the method name
	 */
	private String getEventName(Method method) {
		String eventName = method.getAnnotation(RMI.class).value();
		if (eventName.equals("")) eventName = method.getName();
		return eventName;
	}

	/**
	 * @return a URI with only the scheme and host of the original, or the original URI if it can't be rebuilt
	 */
	private URI removePort(URI sourceUri) {
		try {
			return new URI(sourceUri.getScheme(), sourceUri.getHost(), null, null);
		} catch (URISyntaxException e1) {
			Logger.log(TAG, "Not removing port due to parse error, will not remove port. " +
					"sourceUri=" + sourceUri + ", exception:" + e1);

			// The fallback URI keeps its port. It is therefore keyed apart from URIs whose port
			// was stripped.
			return sourceUri;
		}
	}

	public void clearRoutes() {
		// Only routes are dropped. Event names stay, so clients can register again.
		for (EventRoutes r : eventRoutes.values()) {
			for (Iterator<Map.Entry<URI, PendingQueues>> it = r.routes.entrySet().iterator(); it.hasNext();) {
				it.next();
				it.remove();
			}
		}
	}

	/**
	 * Clears all routes with this specific host name. This is used for explicitly clearing all listeners for a
	 * specific host
	 */
	public void removeRoutesForHost(String host) {
		for (EventRoutes r : eventRoutes.values()) {
			for (Iterator<Map.Entry<URI, PendingQueues>> it = r.routes.entrySet().iterator(); it.hasNext();) {
				URI uri = it.next().getKey();
				// Only the host is compared; scheme is ignored. Matching routes are removed from
				// every event. Requests still waiting in their queues are not answered here.
				if (uri.getHost().equals(host)) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Enqueues a response for the event named by the enclosing RMIEvent method.
	 */
	protected AsyncResponse enqueueEnclosingResponse(Route route) {
		Method enclosingMethod = findCallingEventMethod();

		if (enclosingMethod == null || enclosingMethod.getAnnotation(RMIEvent.class) == null) {
			throw new RuntimeException("Can't enqueue non RMIEvent response");
		}

		return enqueueAsyncResponse(route, getEventName(enclosingMethod));
	}

	/**
	 * @return the public RMIEvent method of this class that called enqueueEnclosingResponse, or null
	 */
	private Method findCallingEventMethod() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (int i = 0; i < stack.length - 1; i++) {
			if (!stack[i].getMethodName().equals("enqueueEnclosingResponse")) continue;
			String caller = stack[i + 1].getMethodName();
			for (Method method : this.getClass().getMethods()) {
				if (method.getName().equals(caller) && method.getAnnotation(RMIEvent.class) != null) return method;
			}
		}
		return null;
	}

	/**
	 * Sends an event with name eventName on all routes registered for it, or stores it for routes without a
	 * pending request.
	 * @param eventName is the name of the event being invoked.
	 * @return true if the event is known, false otherwise.
	 */
	public boolean invokeEvent(String eventName, Object eventData) {
		EventRoutes r = eventRoutes.get(eventName);

		if (r==null) {
			return false;
		}

		if (loggingEnabled)
			Logger.log(TAG, "invokeEvent: gonna try to reply to " + r.routes.size() + " clients");

		// Every registered route gets its own copy of the event. A route with no waiting request
		// stores it for its next getNextEvent. Stored events are not capped.
		for (Iterator<Map.Entry<URI, PendingQueues>> r_it = r.routes.entrySet().iterator(); r_it.hasNext();) {
			PendingQueues q = r_it.next().getValue();
			synchronized (q) {
				AsyncResponse pendingRequest = q.pendingRequests.poll();
				if (pendingRequest == null) {
					if (loggingEnabled)
						Logger.log(TAG, "invokeEvent: no requests pending for event '" + eventName + "', saving");

					q.pendingEvents.add(eventData);
				}
				else {
					if (loggingEnabled)
						Logger.log(TAG, "invokeEvent: request for event '" + eventName + "' already available, answering");

					pendingRequest.send(eventData, transport);
				}
			}
		}

		return true;
	}

	/**
	 * Called to get the next available event. The returned response is answered once an event is available
	 * for the first hop of the route.
	 */
	@RMI(value = GET_NEXT_EVENT)
	public AsyncResponse getNextEvent(
			@Src Route route,
			String eventName) {
		if (loggingEnabled)
			Logger.log(TAG, "getNextEvent: Removing route for event " + eventName);

		return enqueueAsyncResponse(route, eventName);
	}

	public void setTransport(Transport transport) {
		this.transport = transport;
	}

	/**
	 * Registers the first hop of the route for an event. After this, getNextEvent(..) can be called for it.
	 */
	@RMI(value = REGISTER_EVENT)
	public boolean registerEvent(@Src Route route, String eventName) {
		URI uri = removePort(route.hops[0]);
		if (loggingEnabled)
			Logger.log(TAG, "registerEvent: Adding route " + uri + ", for event " + eventName);

		// put replaces any existing queues for this URI. Re-registering discards that route's
		// stored events and waiting requests.
		eventRoutes.get(eventName).routes.put(uri, new PendingQueues());

		onEventRegistered(route, eventName);

		return true;
	}

	/**
	 * Removes the first hop of the route from an event's routes. Once this is done, events will not be sent on it.
	 */
	@RMI(value = UNREGISTER_EVENT)
	public boolean unregisterEvent(@Src Route route, String eventName) {
		URI uri = removePort(route.hops[0]);
		if (loggingEnabled)
			Logger.log(TAG, "unregisterEvent: Removing route " + uri + ", for event " + eventName);

		// Removing a URI that was never registered changes nothing.
		eventRoutes.get(eventName).routes.remove(uri);

		onEventUnregistered(route, eventName);

		return true;
	}

	/**
	 * Called after an event is registered.
	 */
	protected void onEventRegistered(Route route, String eventName) {
	}

	/**
	 * Called after an event is unregistered.
	 */
	protected void onEventUnregistered(Route route, String eventName) {
	}

}
