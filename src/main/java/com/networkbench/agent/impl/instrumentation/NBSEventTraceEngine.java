/*
 * Records traces of user interactions and activity lifecycles as per-thread trees of TraceNodes.
 * An entry point (startEventTrace, reached from the click, item, menu and page hooks through
 * onUserAction, or from onCreateEvent) builds a root node, wraps it in a new engine that owns an
 * EventTrace, resets the thread's stack, and makes the root current. enterMethod and exitMethod on
 * the UI thread, and processEnterCustom and processExitCustom elsewhere, push child nodes, time
 * them and pop back to the parent, adding the child's duration to the parent's childTime.
 * endEventTrace clears the thread state and hands the finished trace to Harvest when its tag
 * matches and its duration reaches the configured threshold. The shared state is two ThreadLocals
 * (the current node and its stack) plus a static systemTrace that decides UI versus background
 * handling.
 */
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.ISystemTrace;
import com.networkbench.agent.impl.event.trace.EventTrace;
import com.networkbench.agent.impl.event.trace.TraceNode;
import com.networkbench.agent.impl.logging.Logger;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.logging.DebugLog;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestAdapter;
import com.networkbench.agent.impl.util.TraceDumper;
import com.networkbench.agent.impl.util.AgentManager;
import com.networkbench.agent.impl.tracing.TracingInactiveException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * Each instance owns the EventTrace of exactly one root event; static methods find the active
 * instance through the engine field of the thread's current TraceNode, so an engine is reachable
 * only while its root or a descendant is current.
 */
public class NBSEventTraceEngine extends HarvestAdapter {

    /**
     * These three prefixes build the fallback view descriptions in onUserAction, for example
     * "Touch on Button", "Resource Id: btn_ok" or "Initiate PageSelected".
     */
    private static final String INITIATE = "Initiate ";
    private static final String TOUCH_ON = "Touch on ";
    private static final String RESOURCE_ID = "Resource Id: ";

    public static final String ONCREATE = "onCreate";
    public static final String ONSTART = "onStart";
    public static final String ONRESUME = "onResume";
    public static final String NBS_TRACE_TYPE = "Lcom/networkbench/agent/impl/tracing/Trace;";

    /**
     * These tags end the scope names given to root nodes, and endEventTrace matches them by
     * substring: the scope "MainActivity#Clicked" built in onUserAction contains Clicked
     * ("#Clicked"), so onClickEventExit closes it.
     */
    public static final String LIFECYCLE = "#LifeCycle";
    public static final String Clicked = "#Clicked";
    public static final String ItemClicked = "#ItemClicked";
    public static final String ItemSelected = "#ItemSelected";
    public static final String MenuItemClick = "#MenuItemClick";
    public static final String OptionsItemSelected = "#OptionsItemSelected";
    public static final String PageSelected = "#PageSelected";

    /**
     * The order value is stored as an int in TraceNode.actionType, so reordering the constants
     * changes the recorded type codes.
     */
    public enum ListenerActionType {
        View(0), Clicked(1), ItemClicked(2), ItemSelected(3), MenuItemClick(4), OptionsItemSelected(5), PageSelected(6), CustomAction(7);

        public final int order;

        ListenerActionType(int order) {
            this.order = order;
        }
    }

    private static final Logger log = LoggerFactory.getLogger();
    private EventTrace eventTrace;
    /**
     * While this is unset, enterMethod, exitMethod and both custom variants do nothing, and
     * getCurrentScope always uses metricName.
     */
    private static ISystemTrace systemTrace;

    protected NBSEventTraceEngine(TraceNode traceNode) {
        this.eventTrace = new EventTrace(traceNode);
    }

    public static void setSystemTrace(ISystemTrace systemTrace) {
        NBSEventTraceEngine.systemTrace = systemTrace;
    }

    public static void startEventTrace(String viewDesc, ListenerActionType actionType) {
        startEventTrace(viewDesc, actionType, null);
    }

    /**
     * eventScope becomes the root's display, root and metric name, for example
     * "MainActivity#Clicked" gives metric "MobileView/OpEvent/MainActivity#Clicked".
     */
    public static void startEventTrace(String eventScope, ListenerActionType actionType, String viewDesc) {
        try {
            TraceNode traceNode = new TraceNode();
            traceNode.displayName = eventScope;
            traceNode.metricName = "MobileView/OpEvent/" + eventScope;
            traceNode.entryTimestamp = System.currentTimeMillis();
            traceNode.actionType = actionType.order;
            traceNode.activityName = Harvest.currentActivityName;
            traceNode.viewDesc = viewDesc;
            traceNode.rootName = eventScope;

            // Dropping the current node and installing an empty stack discards any unfinished
            // trace on this thread, so a new event replaces an old one instead of nesting under
            // it.
            threadLocalTrace.remove();
            threadLocalTraceStack.set(new TraceStack());

            NBSEventTraceEngine tracer = new NBSEventTraceEngine(traceNode);
            traceNode.engine = tracer;
            // The stack is empty here, so the root is pushed and becomes current; later
            // enterMethod calls attach children to it.
            pushTraceContext(traceNode);
        } catch (Throwable e) {
            // Both thread locals are removed so that a half-built context cannot leak into the
            // next call.
            log.error("eventV2: Caught error while initializing Tracer, shutting it down", e);
            threadLocalTrace.remove();
            threadLocalTraceStack.remove();
        }
    }

    public static void endEventTrace(String actionType) {
        try {
            // Returns when there is no current node, because the root fallback in getCurrentTrace
            // also finds the engine only through the current node.
            if (getCurrentTrace() == null)
                return;
        } catch (Throwable e) {

        }

        NBSEventTraceEngine tracer = null;
        // clear immediately,ensure early finished.
        try {
            tracer = getCurrentTrace().engine;
        } catch (Throwable e) {

        }

        // Thread state is cleared before the tag check, so a non-matching tag still ends tracing
        // on this thread and drops the trace. For example, "#Clicked" passed while
        // "MainActivity#LifeCycle" is open discards the lifecycle trace.
        threadLocalTrace.remove();
        threadLocalTraceStack.get().clear();

        // Substring match: the tag "MainActivity#LifeCycle" matches a root of that name, and
        // "#ItemClicked" matches "ListFragment#ItemClicked".
        if (tracer != null && tracer.eventTrace.rootTrace.displayName.contains(actionType)) {
            tracer.eventTrace.finish();
            // A trace with no JSON form is finished but never sent to Harvest.
            if (tracer.eventTrace.asJsonArray() == null) {
                log.debug("eventV2: jsonArray == null");
                return;
            }

            // Short traces are dropped: with a threshold of 100 ms a root lasting 80 ms is
            // discarded and one lasting 120 ms is harvested.
            if (tracer.eventTrace.rootTrace.getDuration() >= AgentManager.getInstance().getEventTraceThreshold()) {
                Harvest.addEventTraceV2(tracer.eventTrace);
            }
        }
    }

    /**
     * Returns the engine of the thread's current node, or null when no node is current.
     */
    public static NBSEventTraceEngine getCurrentAvaliableEngine() {
        return threadLocalTrace != null && threadLocalTrace.get() != null ? threadLocalTrace.get().engine : null;
    }

    /**
     * Off the UI thread the root's backgroundName is used, otherwise its metricName; the result is
     * null when no engine is active or any step throws.
     */
    public static String getCurrentScope() {
        String result = null;
        try {
            NBSEventTraceEngine engine = getCurrentAvaliableEngine();
            if (engine != null) {
                if (systemTrace != null && !systemTrace.isUIThread()) {
                    result = engine.eventTrace.rootTrace.backgroundName;
                } else {
                    result = engine.eventTrace.rootTrace.metricName;
                }
            }
            return result;
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * Changes state in only two cases. With no current node, parentTrace becomes current and the
     * stack is rebuilt to hold just it, or to be empty when it is null. With a current node and a
     * null parentTrace, current is realigned with the stack top, or cleared if the stack is empty.
     * When both are non-null nothing changes.
     */
    private static void loadTraceContext(TraceNode parentTrace) {
        // if no active trace exists
        if (threadLocalTrace.get() == null) {
            // make the parent trace active
            threadLocalTrace.set(parentTrace);
            threadLocalTraceStack.set(new TraceStack());
            if (null != parentTrace) {
                threadLocalTraceStack.get().push(parentTrace);
            }
        } else if (parentTrace == null) {
            if (threadLocalTraceStack.get().isEmpty()) {
                threadLocalTrace.set(null);
            } else {
                TraceNode traceNode = threadLocalTraceStack.get().peek();
                threadLocalTrace.set(traceNode);
            }
        }
    }

    public static void enterMethod(String traceName) {
        enterMethod(null, traceName, null);
    }

    /**
     * Returns null for null or empty text and truncates long text, so an 80-character label keeps
     * only its first 50 characters.
     */
    private static String charSeqToStr(CharSequence cs) {
        if (cs != null && cs.length() > 0) {
            String s = cs.toString();
            int maxLen = 50;
            if (s.length() > maxLen)
                s = s.substring(0, maxLen);
            return s;
        }
        return null;
    }

    /**
     * Handles only a LinearLayout and looks only at its direct children, returning the first
     * child's content description or TextView text; nested layouts are not searched.
     */
    public static String guessViewDesc(View v) {
        String desc = null;
        if (v != null && (v instanceof LinearLayout)) {
            LinearLayout linearLayout = (LinearLayout) v;
            int childrenCount = linearLayout.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View view = linearLayout.getChildAt(i);
                desc = getViewDesc(view);
                if (desc != null) {
                    return desc;
                }
            }
        }
        return desc;
    }

    /**
     * Content description wins over TextView text: a button with description "Save" and text "OK"
     * yields "Save".
     */
    private static String getViewDesc(View v) {
        String desc = null;
        if (v != null) {
            CharSequence cs = v.getContentDescription();
            desc = charSeqToStr(cs);
            if (desc == null) {
                if (v instanceof TextView) {
                    cs = ((TextView) v).getText();
                    desc = charSeqToStr(cs);
                }
            }
        }
        return desc;
    }

    public static void enterMethod(String traceName, ArrayList<String> categoryParams) {
        enterMethod(null, traceName, categoryParams);
    }

    /**
     * The listener object's simple class name becomes the scope prefix, for example
     * "LoginActivity$1#Clicked".
     */
    public static void onClickEventEnter(View rootView, Object object) {
        String scope = getShortClassName(object);
        onUserAction(ListenerActionType.Clicked, rootView, true, scope);
    }

    /**
     * Callers pass isClickV1 as true; false returns before anything is recorded. The description
     * falls back in order through the view's own text, a LinearLayout child's text, the resource
     * entry name or hex id, and the class name. With no view it becomes "Initiate " plus the
     * action name.
     */
    private static void onUserAction(ListenerActionType actionType, View targetView, boolean isClickV1, String scope) {
        if (!isClickV1) return;

        String viewDesc = null;
        if (targetView != null) {
            viewDesc = getViewDesc(targetView);
            if (viewDesc == null) {
                viewDesc = guessViewDesc(targetView);
            }

            if (viewDesc == null) {
                // Because the helper falls back to a hex id, this is null only when its lookup
                // throws, which is the case that produces "Touch on " plus the class name.
                String entryNameOrID = getViewEntryNameOrID(targetView);
                log.debug("eventV2: entryNameOrID : " + entryNameOrID);
                if (entryNameOrID == null)
                    viewDesc = TOUCH_ON + targetView.getClass().getSimpleName();
                else
                    viewDesc = RESOURCE_ID + entryNameOrID;
            }
        } else {
            viewDesc = INITIATE + actionType.toString();
        }

        // Without a listener class the scope uses the current activity, for example
        // "MainActivity#MenuItemClick".
        if (scope == null) {
            scope = Harvest.currentActivityName + "#" + actionType.name();
        } else {
            scope += "#" + actionType.name();
        }

        // The action is reported to Harvest as "on" plus the action name (for example "onClicked")
        // before the trace starts, so it is recorded even if startEventTrace fails.
        String info = guessViewInformation(targetView);
        String name = "on" + actionType.name();
        Harvest.addActionAndInteraction(name, viewDesc, info);

        startEventTrace(scope, actionType, viewDesc);
    }

    /**
     * Formats the id in hex with an optional tag suffix: id 16 with tag "save" gives "0x10#save",
     * and a view without an id (-1) gives "0xffffffff".
     */
    public static String guessViewInformation(View view) {
        String result = null;
        if (view == null) {
            return result;
        }
        result = "0x" + Integer.toHexString(view.getId());
        Object object = view.getTag();
        if (object != null) {
            result += "#" + object.toString();
        }
        return result;
    }

    /**
     * Ends the trace only if the current root's name contains "#Clicked"; otherwise endEventTrace
     * drops it.
     */
    public static void onClickEventExit() {
        log.debug("eventV2: onClickEventExit");
        NBSEventTraceEngine.endEventTrace(Clicked);
    }

    public static void onItemClickEnter(View rootView, int index, Object object) {
        String scope = getShortClassName(object);
        onUserAction(ListenerActionType.ItemClicked, rootView, true, scope);
    }

    public static void onItemClickExit() {
        NBSEventTraceEngine.endEventTrace(ItemClicked);
    }

    public static void onItemSelectedEnter(View rootView, int index, Object object) {
        String scope = getShortClassName(object);
        onUserAction(ListenerActionType.ItemSelected, rootView, true, scope);

    }

    public static void onItemSelectedExit() {
        NBSEventTraceEngine.endEventTrace(ItemSelected);
    }

    /**
     * There is no target view, so the description becomes "Initiate PageSelected" and the view
     * information is null.
     */
    public static void onPageSelectedEnter(int index, Object object) {
        String scope = getShortClassName(object);
        onUserAction(ListenerActionType.PageSelected, null, true, scope);
    }

    public static void onPageSelectedExit() {
        NBSEventTraceEngine.endEventTrace(PageSelected);
    }

    /**
     * Filled lazily from AgentManager on the first getView call and kept afterwards.
     */
    private static Context appContext;

    /**
     * Builds a throwaway View whose content description carries the menu item's text, so
     * onUserAction's normal getViewDesc path can describe menu clicks. It returns null when no
     * context is available or no text is found, and onUserAction then falls back to "Initiate
     * ...".
     */
    private static View getView(Object object) {
        View result = null;
        if (appContext == null) appContext = AgentManager.getInstance().getContext();
        if (object == null || appContext == null) return result;
        String desc = null;
        if (object instanceof MenuItem) {
            desc = object.toString();
        } else {
            try {
                // The reflective getTitle lookup is cached after the first successful lookup; any
                // reflection failure leaves desc null.
                if (sh_menuItem_getTitle == null)
                    sh_menuItem_getTitle = object.getClass().getMethod("getTitle");
                if (sh_menuItem_getTitle != null) {
                    CharSequence cs = (CharSequence) sh_menuItem_getTitle.invoke(object, (Object[]) null);
                    if (cs != null)
                        desc = cs.toString();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        if (desc != null) {
            result = new View(appContext);
            result.setContentDescription(desc);
        }
        return result;
    }

    static private Method sh_menuItem_getTitle = null;

    /**
     * object is the menu item that supplies the description; clickObject is the listener whose
     * class names the scope.
     */
    public static void onMenuItemClickEnter(Object object, Object clickObject) {
        String scope = getShortClassName(clickObject);
        onUserAction(ListenerActionType.MenuItemClick, getView(object), true, scope);

    }

    public static void onMenuItemClickExit() {
        NBSEventTraceEngine.endEventTrace(MenuItemClick);
    }

    public static void onOptionsItemSelectedEnter(Object object, Object clickObject) {
        String scope = getShortClassName(clickObject);
        onUserAction(ListenerActionType.OptionsItemSelected, getView(object), true, scope);

    }

    public static void onOptionsItemSelectedExit() {
        NBSEventTraceEngine.endEventTrace(OptionsItemSelected);
    }

    /**
     * Background-thread counterpart of enterMethod. With no current node it starts a fresh root
     * trace of type CustomAction with empty activity and view fields and its own engine. Otherwise
     * an empty stack clears the current node and returns untraced, and a non-empty stack realigns
     * current with its top before a child is registered under it.
     */
    public static void processEnterCustom(String traceName, ArrayList<String> categoryParams) {
        try {
            TraceNode parentTrace = null;
            TraceNode traceNode;
            //a new trace
            if (threadLocalTrace.get() == null) {
                threadLocalTrace.remove();
                threadLocalTraceStack.set(new TraceStack());

                traceNode = new TraceNode();
                traceNode.displayName = traceName;
                traceNode.metricName = traceName;
                traceNode.entryTimestamp = System.currentTimeMillis();
                traceNode.actionType = ListenerActionType.CustomAction.order;
                traceNode.activityName = "";
                traceNode.viewDesc = "";
                traceNode.rootName = traceName;

                NBSEventTraceEngine tracer = new NBSEventTraceEngine(traceNode);
                traceNode.engine = tracer;

            } else {
                if (threadLocalTraceStack.get().isEmpty()) {
                    threadLocalTrace.set(null);
                    return;
                } else {
                    parentTrace = threadLocalTraceStack.get().peek();
                    threadLocalTrace.set(parentTrace);

                    traceNode = registerNewTrace(traceName);
                }
            }

            // traceNode is null only when registerNewTrace finds no engine or parent; nothing is
            // pushed then. The entry time is stamped last so that setup cost is not counted.
            if (traceNode != null) {
                pushTraceContext(traceNode);
                traceNode.scope = NBSEventTraceEngine.getCurrentScope();
                traceNode.setCategoryParams(categoryParams);
                traceNode.entryTimestamp = System.currentTimeMillis();
            }

        } catch (Throwable e) {
            threadLocalTrace.remove();
            threadLocalTraceStack.remove();
            e.printStackTrace();
        }
    }

    /**
     * Stamps the exit time and, once, the thread identity. When only one node remains on the
     * stack, the whole trace is ended using the root's own display name, so the tag always
     * matches. Otherwise the node is completed and popped, and its duration is added to the
     * parent's childTime; for example, a 30 ms child adds 30 to the parent.
     */
    public static void processExitCustom(String traceName) {
        try {
            TraceNode traceNode = threadLocalTrace.get();
            if (null != traceNode) {
                traceNode.exitTimestamp = System.currentTimeMillis();
                if (traceNode.threadId == 0l && systemTrace != null) {
                    traceNode.threadId = systemTrace.getCurrentThreadId();
                    traceNode.threadName = systemTrace.getCurrentThreadName();
                }

                if (threadLocalTraceStack.get().size() == 1) {
                    endEventTrace(threadLocalTraceStack.get().peek().engine.eventTrace.rootTrace.displayName);
                    return;
                } else {
                    try {
                        traceNode.complete();
                    } catch (TracingInactiveException e) {
                        // A trace that became inactive abandons this thread's entire context.
                        threadLocalTrace.remove();
                        threadLocalTraceStack.remove();
                        return;
                    }

                    threadLocalTraceStack.get().pop();

                    if (!threadLocalTraceStack.get().empty()) {
                        TraceNode parent = threadLocalTraceStack.get().peek();
                        threadLocalTrace.set(parent);

                        parent.childTime += traceNode.getDuration();
                        return;
                    }
                }

            }
        } catch (Throwable e) {
            log.error("eventV2: Caught error while calling exitMethod()", e);
        }
    }

    /**
     * Routes to the UI-thread or background path; with systemTrace unset, nothing is traced.
     */
    public static void enterMethodCustom(TraceNode parentTrace, String traceName, ArrayList<String> categoryParams) {
        if (systemTrace != null) {
            if (systemTrace.isUIThread()) {
                enterMethod(parentTrace, traceName, categoryParams);
            } else {
                processEnterCustom(traceName, categoryParams);
            }
        }
    }

    /**
     * Acts only when the current node's name starts with "<_TY_C_API>". If the name differs from
     * traceName, that node is popped without timing and its parent becomes current; if it matches,
     * the node exits through the UI or background path. Passing true to exitMethod keeps it from
     * taking its own pop-only branch.
     */
    public static void exitMethodCustom(String traceName) {
        if (systemTrace != null) {
            TraceNode traceNode = threadLocalTrace.get();
            if (traceNode == null) {
                log.warn("exitMethodCustom: threadLocalTrace is null");
                return;
            }

            if (traceNode.displayName.startsWith("<_TY_C_API>")) {
                if (!traceNode.displayName.equals(traceName)) {
                    threadLocalTraceStack.get().pop();
                    if (threadLocalTraceStack.get().empty()) {
                        threadLocalTrace.set(null);
                    } else {
                        TraceNode parent = threadLocalTraceStack.get().peek();
                        threadLocalTrace.set(parent);
                    }
                } else {
                    if (systemTrace.isUIThread()) {
                        exitMethod(true);
                    } else {
                        processExitCustom(traceName);
                    }
                }
            }
        }
    }

    /**
     * Traces only on the UI thread, and only while an engine is active, so calls before
     * startEventTrace or onCreateEvent are ignored. The new node is registered under the current
     * node, or under parentTrace when nothing is current, and it becomes the new current node.
     */
    public static void enterMethod(TraceNode parentTrace, String traceName, ArrayList<String> categoryParams) {
        try {
            if (systemTrace == null || !systemTrace.isUIThread()) {
                return;
            }
            NBSEventTraceEngine tracer = getCurrentAvaliableEngine();
            if (tracer == null) return;
            long beforeEnter = System.currentTimeMillis();
            long traceStart = tracer.eventTrace.startTime;
            long traceEnd = tracer.eventTrace.endTime;
            loadTraceContext(parentTrace);

            TraceNode traceNode = registerNewTrace(traceName);
            pushTraceContext(traceNode);
            traceNode.scope = NBSEventTraceEngine.getCurrentScope();
            traceNode.setCategoryParams(categoryParams);
            traceNode.entryTimestamp = System.currentTimeMillis();
        } catch (TracingInactiveException e) {
            log.info("eventV2: tracing inactive!");
        } catch (Throwable e) {
            log.error("eventV2: Caught error while calling enterMethod()", e);
        }
    }

    /**
     * Returns null when no engine or parent exists. The child inherits the parent's myUUID and the
     * engine; "onCreate" gets the metric "MobileView/Activity/onCreate". It is added to the
     * EventTrace before being linked to the parent, so a failed add leaves the parent untouched
     * and surfaces as TracingInactiveException.
     */
    private static TraceNode registerNewTrace(String traceName) throws TracingInactiveException {
        TraceNode result = null;

        NBSEventTraceEngine tracer = getCurrentAvaliableEngine();
        if (tracer != null) {

            TraceNode parentTrace = getCurrentTrace();
            if (parentTrace != null) {
                log.debug("eventV2: parentTrace:" + parentTrace.displayName);
                result = new TraceNode(traceName, parentTrace.myUUID, tracer);
                result.metricName = formatActivityMetricName(traceName);

                try {
                    tracer.eventTrace.addTrace(result);
                } catch (Exception e) {
                    throw new TracingInactiveException();
                }

                parentTrace.addChild(result);
            }
        }
        return result;
    }

    public static String formatActivityMetricName(String traceName) {
        return "MobileView/Activity/" + traceName;
    }

    public static String formatActivityBackgroundMetricName(String traceName) {
        return "MobileView/Background/" + traceName;
    }

    /**
     * Closes the current node on the UI thread. Lifecycle callers pass false, so a "<_TY_C_API>"
     * node still open at that point is popped without being stamped or completed. Any other node
     * is timed, completed, popped and its duration added to the parent's childTime; when the stack
     * empties, no node remains current.
     */
    public static void exitMethod(boolean isUIThreadAt) {
        DebugLog.print("exit Method eventV2: exitMethod");
        try {
            if (systemTrace == null || !systemTrace.isUIThread()) {
                return;
            }

            TraceNode traceNode = threadLocalTrace.get();

            if (traceNode == null) {
                log.warn("eventV2: threadLocalTrace is null");
                return;
            } else if (!isUIThreadAt && traceNode.displayName.startsWith("<_TY_C_API>")) {
                threadLocalTraceStack.get().pop();
                if (threadLocalTraceStack.get().empty()) {
                    threadLocalTrace.set(null);
                } else {
                    TraceNode parent = threadLocalTraceStack.get().peek();
                    threadLocalTrace.set(parent);
                }
            } else {
                traceNode.exitTimestamp = System.currentTimeMillis();
                // A threadId of 0 means unset, so thread identity is captured only at the first
                // exit.
                if (traceNode.threadId == 0L && systemTrace != null) {
                    traceNode.threadId = systemTrace.getCurrentThreadId();
                    traceNode.threadName = systemTrace.getCurrentThreadName();
                }

                DebugLog.print("NBSEventTraceEngine exitMethod : add trace " + traceNode.toString());
                try {
                    traceNode.complete();
                } catch (TracingInactiveException e) {
                    threadLocalTrace.remove();
                    threadLocalTraceStack.remove();
                    return;
                }

                threadLocalTraceStack.get().pop();
                if (threadLocalTraceStack.get().empty()) {
                    threadLocalTrace.set(null);
                } else {
                    TraceNode parent = threadLocalTraceStack.get().peek();
                    threadLocalTrace.set(parent);
                    parent.childTime += traceNode.getDuration();
                }
            }
        } catch (Throwable e) {
            log.error("eventV2: Caught error while calling exitMethod()", e);
        }
    }

    /**
     * The same node is never pushed twice in a row, so re-pushing the current top only re-marks it
     * current. Without a stack for this thread, nothing changes.
     */
    private static void pushTraceContext(TraceNode traceNode) {
        if (traceNode == null) return;
        TraceStack<TraceNode> traceStack = threadLocalTraceStack.get();

        if (traceStack != null) {
            if (traceStack.empty()) {
                traceStack.push(traceNode);
            } else if (traceStack.peek() != traceNode) {
                traceStack.push(traceNode);
            }
            threadLocalTrace.set(traceNode);
        }
    }

    /**
     * Falls back to the root of the active engine, but that engine is found through the current
     * node, so this yields null whenever no node is current.
     */
    public static TraceNode getCurrentTrace() throws TracingInactiveException {
        TraceNode traceNode = NBSEventTraceEngine.threadLocalTrace.get();
        return traceNode == null ? getRootTrace() : traceNode;
    }

    /**
     * Per-thread state: the node currently being timed and the stack of open nodes, whose top
     * normally equals the current node.
     */
    private static ThreadLocal<TraceNode> threadLocalTrace = new ThreadLocal<>();
    private static ThreadLocal<TraceStack<TraceNode>> threadLocalTraceStack = new ThreadLocal<>();

    public static Map<String, Object> getCurrentTraceParams() throws TracingInactiveException {
        return null == NBSEventTraceEngine.getCurrentTrace() ? null : NBSEventTraceEngine.getCurrentTrace().getParams();
    }

    /**
     * A null value is ignored rather than stored, so an existing entry for the key is kept; an
     * inactive trace is silently skipped.
     */
    public static void setCurrentTraceParam(String key, Object value) {
        try {
            if (null == NBSEventTraceEngine.getCurrentTrace()) {
                return;
            }

            if (null == NBSEventTraceEngine.getCurrentTrace()) {
            }

            if (null != value) {
                NBSEventTraceEngine.getCurrentTrace().getParams().put(key, value);
            }
        } catch (TracingInactiveException e) {
        }

    }

    /**
     * Renaming the root changes what endEventTrace matches against, so a root renamed away from
     * its "#tag" will no longer be harvested by the matching exit hook.
     */
    public static void setCurrentDisplayName(String displayName) {
        try {
            if (null == NBSEventTraceEngine.getCurrentTrace()) {
                return;
            }

            if (null != NBSEventTraceEngine.getCurrentTrace()) {
                NBSEventTraceEngine.getCurrentTrace().displayName = displayName;
            }
        } catch (TracingInactiveException e) {
        }

    }

    /**
     * Dumps the node's text, then stores it in this engine's own EventTrace; storage errors are
     * logged, not rethrown.
     */
    public void storeCompletedTrace(TraceNode traceNode) {
        TraceDumper.dump(traceNode.toString());
        if (traceNode == null) {
            return;
        } else {
            try {
                this.eventTrace.storeTrace(traceNode);
            } catch (Throwable e) {
                log.error("eventV2: Caught error while calling storeCompletedTrace()", e);
            }

        }
    }

    /**
     * A NullPointerException while reading the root is reported as TracingInactiveException; a
     * missing engine simply returns null.
     */
    public static TraceNode getRootTrace() throws TracingInactiveException {
        NBSEventTraceEngine tracer = getCurrentAvaliableEngine();
        if (tracer == null) return null;


        try {
            return tracer.eventTrace.rootTrace;
        } catch (NullPointerException e) {
            throw new TracingInactiveException();
        }
    }

    /**
     * Harvest callbacks are deliberately empty for this engine.
     */
    @Override
    public void onHarvestSendFailed() {
    }


    @Override
    public void onHarvestBefore() {
    }

    /**
     * Called in the order onCreateEvent, onStartEvent, onPostCreateEvent, onPostResumeEvent, the
     * tree becomes root "Name#LifeCycle" with child onCreate, onStart and onResume both under
     * onCreate. onStart and onResume are each closed by the following exitMethod(false), while
     * onCreate itself is never exited before the trace ends.
     */
    public static void onCreateEvent(String activityName) {
        Harvest.currentActivityName = activityName;
        startEventTrace(activityName + LIFECYCLE, ListenerActionType.View);
        enterMethod(ONCREATE);
    }

    public static void onStartEvent(String activityName) {
        DebugLog.print("onStartEvent");
        enterMethod(ONSTART);
    }

    /**
     * The exitMethod(false) closes whichever node is current, which is onStart in the usual order,
     * before onResume is entered.
     */
    public static void onPostCreateEvent(String activityName) {
        Harvest.currentActivityName = activityName;
        exitMethod(false);
        DebugLog.print("onPostCreateEvent");
        enterMethod(ONRESUME);
    }

    /**
     * The trace ends only if activityName equals the one given to onCreateEvent, because the tag
     * "Name#LifeCycle" must be contained in the root's name.
     */
    public static void onPostResumeEvent(String activityName) {
        NBSAppInstrumentation.activityResumeEndIns();
        exitMethod(false);
        String scopeName = activityName + LIFECYCLE;
        DebugLog.print("onPostResumeEvent");
        endEventTrace(scopeName);
    }

    /**
     * Keeps the text after the last dot: "com.example.MainActivity$1" gives "MainActivity$1". A
     * name with no dot, or whose only dot is at index 0, is returned whole.
     */
    public static String getShortClassName(Object object) {
        if (object == null) return null;
        String fullClassName = object.getClass().getName();
        if (fullClassName == null) return null;
        int index = fullClassName.lastIndexOf(".");
        if (index < 1) return fullClassName;

        String shortClassName = fullClassName.substring(index + 1);
        return shortClassName;
    }

    /**
     * These overloads ignore their arguments and end the trace exactly like their no-argument
     * counterparts.
     */
    public static void onItemClickExit(View v, int position) {
        NBSEventTraceEngine.endEventTrace(ItemClicked);
    }

    public static void onItemSelectedExit(View v, int position) {
        NBSEventTraceEngine.endEventTrace(ItemSelected);
    }

    public static void onPageSelectedExit(int position) {
        NBSEventTraceEngine.endEventTrace(PageSelected);
    }

    public static void onMenuItemClickExit(Object item) {
        NBSEventTraceEngine.endEventTrace(MenuItemClick);
    }

    public static void onOptionsItemSelectedExit(Object item) {
        NBSEventTraceEngine.endEventTrace(OptionsItemSelected);
    }

    /**
     * Prefers the resource entry name when a context exists and the id is positive; otherwise
     * returns "0x" plus the hex id, for example "0xffffffff" for -1. It returns null only when the
     * lookup throws, for instance for an id with no resource entry.
     */
    private static String getViewEntryNameOrID(View view) {
        String viewName = null;
        try {
            if (view == null) {
                return viewName;
            }
            int id = view.getId();
            Context context = AgentManager.getInstance().getContext();
            viewName = (context == null || id <= 0) ? null : context.getResources().getResourceEntryName(id);
            if (!TextUtils.isEmpty(viewName)) {
                return viewName;
            } else {
                if (!TextUtils.isEmpty(Integer.toHexString(id))) {
                    return "0x" + Integer.toHexString(id);
                }
            }
        } catch (Exception e) {
            log.warn("getViewEntryName() occur an error:" + e.getMessage());
        }
        return viewName;
    }
}
