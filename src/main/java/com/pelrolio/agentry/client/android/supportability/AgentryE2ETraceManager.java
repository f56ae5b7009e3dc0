/*
 * Adapts the platform's end-to-end trace manager to the core's trace interface. startTrace opens
 * one named transaction, and newTraceRequest lazily opens a single step in it and hands out
 * wrapped requests. addTraceRequest ends each request, and getTraceResults reads the transaction's
 * BTX, then ends the step and the transaction. The transaction, the active step and the started
 * flag are shared across these calls, so newTraceRequest needs a prior startTrace. stopTrace only
 * clears the flag, and the transaction stays open until the next getTraceResults or startTrace.
 */
package com.pelrolio.agentry.client.android.supportability;

import com.sap.smp.client.supportability.E2ETraceException;
import com.sap.smp.client.supportability.E2ETraceLevel;
import com.sap.smp.client.supportability.E2ETraceManager;
import com.sap.smp.client.supportability.E2ETraceStep;
import com.sap.smp.client.supportability.E2ETraceTransaction;
import com.sap.smp.client.supportability.Supportability;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceManagerAdapter;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceRequestAdapter;

public class AgentryE2ETraceManager implements AgentryE2ETraceManagerAdapter {
	public static final String TAG = "AgentryE2ETraceManager";
	final static AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	private E2ETraceTransaction _e2eTransaction;
	private E2ETraceStep _activeStep;
	private E2ETraceManager _e2eTraceManager;
	
	/**
	 * Cleared by stopTrace while the transaction may still be open. isTraceStarted also requires
	 * the manager to report an active transaction.
	 */
	private boolean _isTraceStarted;

	public AgentryE2ETraceManager() {
		try {
			// On failure the manager stays null, and isTraceStarted and getTraceResults check for
			// that.
			_e2eTraceManager = Supportability.getInstance().getE2ETraceManager(
					AgentryAndroidClient.getInstance()
							.getApplicationContext());
		} catch(Exception e) {
			LOGGER.e(TAG, "A generic error has occurred", e);
			return;
		}
		this.reset();
	}

	/**
	 * Off and any unlisted level both map to NONE.
	 */
	private E2ETraceLevel getE2ELevelFromAgentryTraceLevel(AgentryE2ETraceLevel level) {
		if(level == AgentryE2ETraceLevel.Low) {
			return E2ETraceLevel.LOW;
		} else if(level == AgentryE2ETraceLevel.Medium) {
			return E2ETraceLevel.MEDIUM;
		} else if(level == AgentryE2ETraceLevel.High) {
			return E2ETraceLevel.HIGH;
		} else if(level == AgentryE2ETraceLevel.Off) {
			return E2ETraceLevel.NONE;
		} else {
			return E2ETraceLevel.NONE;
		}
	}

	/* Clears the current trace transaction. */
	private void reset() {
		if (_e2eTransaction != null) {
			if (_activeStep != null)
			{
                // The step is ended before its transaction, keeping the two nested.
                _activeStep.endStep();
                _activeStep = null;
			}
			_e2eTransaction.endTransaction();
			_e2eTransaction = null;
		}
	}

	@Override
	public void setTraceLevel(AgentryE2ETraceLevel level) {
		_e2eTraceManager.setE2ETraceLevel(getE2ELevelFromAgentryTraceLevel(level));
	}

	@Override
	public void startTrace(String cookie) {
		// For example, package name app.pkg with cookie 42 gives the transaction name "app.pkg
		// 42".
		String transactionName = AgentryAndroidClient.getInstance().getApplicationContext().getPackageName() + ' ' + cookie;

        /* End a transaction left unread, then start one with that name. */
		this.reset();
		_e2eTransaction = _e2eTraceManager.startTransaction(transactionName);
        _isTraceStarted = true;
	}

	@Override
	public void stopTrace() {
		_isTraceStarted = false;
	}
	
	@Override
	public boolean isTraceStarted() {
		return _e2eTraceManager != null && _e2eTraceManager.getActiveTransaction() != null && _isTraceStarted;
	}

	@Override
	public String getTraceResults() {
		String result = null;
		if (_e2eTraceManager != null)
		{
			try {
				// The BTX is read before reset() below ends the transaction. If the read throws,
				// the result stays null.
				result = _e2eTransaction.getBTX();
			} catch (E2ETraceException e) {
				LOGGER.e(TAG, "E2ETraceException occurred", e);	
			}
		}

		this.reset();
		return result;
	}

	@Override
	public AgentryE2ETraceRequestAdapter newTraceRequest() {
		// Only one step is opened per transaction. Every later request joins it until reset()
		// clears the step.
		if (_activeStep == null) {
			_activeStep = _e2eTransaction.startStep();
		}

		return new AgentryE2ETraceRequest(_activeStep.startRequest());
	}

	/**
	 * Accepts only requests made by newTraceRequest, since any other adapter type fails the cast.
	 * Ending the request closes it within the current step.
	 */
	@Override
	public void addTraceRequest(AgentryE2ETraceRequestAdapter request) {
		((AgentryE2ETraceRequest) request).getE2eTraceRequest().endRequest();
	}
}
