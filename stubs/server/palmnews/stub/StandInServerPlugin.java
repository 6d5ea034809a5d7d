// Starts the stand-in PalmNews backend (StandInServer) inside Robolectric tests, before the Application is created.
package palmnews.stub;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class StandInServerPlugin implements TestEnvironmentLifecyclePlugin {

    //AndroidTestEnvironment.setUpApplicationState 先调用插件，再创建 PalmNewsApplication
    @Override
    public void onSetupApplicationState() {
        StandInServer.start();
    }
}
