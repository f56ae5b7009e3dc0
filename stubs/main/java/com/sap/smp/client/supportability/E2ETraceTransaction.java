package com.sap.smp.client.supportability;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the supportability library: a traced business transaction made of steps, which
 * it writes out as its business transaction document (BTX).
 */
public class E2ETraceTransaction {
    private final E2ETraceManager _manager;
    private final String _name;
    private final E2ETraceLevel _level;
    private final String _id;
    private final List<E2ETraceStep> _steps = new ArrayList<E2ETraceStep>();
    private boolean _ended;

    E2ETraceTransaction(E2ETraceManager manager, String name, E2ETraceLevel level, String id) {
        _manager = manager;
        _name = name;
        _level = level;
        _id = id;
    }

    public synchronized E2ETraceStep startStep() {
        E2ETraceStep step = new E2ETraceStep(this, _steps.size() + 1);
        _steps.add(step);
        return step;
    }

    public synchronized void endTransaction() {
        _ended = true;
        _manager.ended(this);
    }

    String getId() {
        return _id;
    }

    /**
     * The transaction with its steps and their requests, as XML.
     */
    public synchronized String getBTX() throws E2ETraceException {
        if (_ended) {
            throw new E2ETraceException("The transaction " + _name + " has ended");
        }
        StringBuilder btx = new StringBuilder();
        btx.append("<BusinessTransaction id=\"").append(_id).append("\" name=\"").append(escape(_name))
                .append("\" application=\"").append(escape(_manager.getApplication()))
                .append("\" level=\"").append(_level).append("\">");
        for (E2ETraceStep step : _steps) {
            step.appendTo(btx);
        }
        return btx.append("</BusinessTransaction>").toString();
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
