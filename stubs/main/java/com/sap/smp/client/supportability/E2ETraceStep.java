package com.sap.smp.client.supportability;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the supportability library: one step of a traced transaction, holding its
 * requests.
 */
public class E2ETraceStep {
    private final E2ETraceTransaction _transaction;
    private final int _number;
    private final List<E2ETraceRequest> _requests = new ArrayList<E2ETraceRequest>();
    private boolean _ended;

    E2ETraceStep(E2ETraceTransaction transaction, int number) {
        _transaction = transaction;
        _number = number;
    }

    public synchronized E2ETraceRequest startRequest() {
        E2ETraceRequest request = new E2ETraceRequest(_transaction.getId(), _number, _requests.size() + 1);
        _requests.add(request);
        return request;
    }

    public synchronized void endStep() {
        _ended = true;
    }

    synchronized void appendTo(StringBuilder btx) {
        btx.append("<Step number=\"").append(_number).append("\" ended=\"").append(_ended).append("\">");
        for (E2ETraceRequest request : _requests) {
            request.appendTo(btx);
        }
        btx.append("</Step>");
    }
}
