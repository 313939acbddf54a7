// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): harvest callbacks do nothing.
package com.networkbench.agent.impl.harvest;

public class HarvestAdapter {

    public void onHarvestSendFailed() {
    }

    public void onHarvestBefore() {
    }
}
