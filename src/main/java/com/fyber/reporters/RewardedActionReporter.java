/*
 * Reports a completed rewarded action to the actions endpoint. It validates the action id at
 * creation, adds it as action_id, and then uses the base subid, referrer and answer logic. The
 * answer state is read and marked per action id.
 */
package com.fyber.reporters;

import android.support.annotation.NonNull;

import com.fyber.exceptions.IdException;
import com.fyber.reporters.support.ReportCallback;
import com.fyber.utils.IdValidator;
import com.fyber.utils.UrlBuilder;

public final class RewardedActionReporter extends BaseReporter {
    /**
     * Set only by the constructor, after create has validated it.
     */
    private String actionId;

    @Override
    protected final String getReportValue() {
        return helper.getAnswerReceived(actionId);
    }

    @Override
    protected final String endpoint() {
        return "actions";
    }

    @Override
    protected final String tag() {
        return "RewardedActionReporter";
    }

    @Override
    protected final UrlBuilder buildRequest(UrlBuilder initialRequest) {
        // action_id is added before the base class adds subid, install_referrer and
        // answer_received.
        return super.buildRequest(initialRequest.addParameter("action_id", actionId));
    }

    @Override
    protected final ReportCallback createCallback() {
        return new ReportCallback() {
            @Override
            protected final String getTag() {
                return "RewardedActionReporter";
            }

            @Override
            public final void onSuccess() {
                // Marks only this action's answer, leaving other actions and the install state
                // untouched.
                helper.markAnswerReceived(actionId);
            }
        };
    }

    public static RewardedActionReporter create(@NonNull String appId, @NonNull String actionId) throws IdException {
        // Throws IdException for an invalid id before any instance exists; the private constructor
        // makes this the only entry point.
        IdValidator.validate(actionId);
        return new RewardedActionReporter(appId, actionId);
    }

    private RewardedActionReporter(@NonNull String appId, @NonNull String actionId) {
        super(appId);
        this.actionId = actionId;
    }
}
