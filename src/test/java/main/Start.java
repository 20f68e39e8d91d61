package main;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs STA on -Dsize (default 480x800) with the input script
 * -Dscript, saving screenshots to -Dout (default target/shots). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StartRunner runner = new StartRunner(System.getProperty("size", "480x800"),
				new File(System.getProperty("out", "target/shots")));
		runner.run(System.getProperty("script", "wait 3000; shot start"));
		runner.shot("end");
		System.out.println("activity finishing: " + runner.activity.isFinishing());
	}
}
