// Stand-in for the Flutter workmanager plug-in's worker, which hands a task to the app's Dart side
// when its work runs; work requests name only its class.
package dev.fluttercommunity.workmanager;

public class BackgroundWorker {
}
