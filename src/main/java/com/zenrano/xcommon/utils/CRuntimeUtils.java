package com.zenrano.xcommon.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringWriter;

/**
 * <p>
 * Title: CRuntimeUtils
 * </p>
 * <p>
 * Description: X Common Runtime Utils routines.
 * </p>
 */

public class CRuntimeUtils
{

	/**
	 * StreamPumper
	 * <p>
	 * Threaded class to dump process InputStream to a PrintStream
	 * </p>
	 */
	static class StreamPumper extends Thread
	{
		private final InputStream inputStream;
		private final PrintStream outputStream;

		public StreamPumper(InputStream is, PrintStream os)
		{
			this.inputStream = is;
			this.outputStream = os;
		}

		@Override
		public void run()
		{
			try
			{
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
				String line = null;

				// Copies the stream line by line. Each line end is rewritten with the println
				// separator of the target stream.
				while ((line = bufferReader.readLine()) != null)
				{
					outputStream.println(line);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * StreamReader
	 * <p>
	 * Threaded class to read a stream to an available (te be get out) String
	 * </p>
	 */
	static class StreamReader extends Thread
	{
		private final InputStream inputStream;
		private final StringWriter stringWriter;

		public StreamReader(InputStream inputStream)
		{
			this.inputStream = inputStream;
			this.stringWriter = new StringWriter();
		}

		@Override
		public void run()
		{
			try
			{
				// InputStreamReader without a charset decodes with the platform default.
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
				String line = null;

				while ((line = bufferReader.readLine()) != null)
				{
					// Lines are appended with no separator, so output of several lines becomes one
					// continuous string. Callers search it with indexOf.
					stringWriter.write(line);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public String getResult()
		{
			return stringWriter.toString();
		}
	}

	/**
	 * Starts a windows service
	 * 
	 * <p>
	 * 
	 * @param: serviceName name of the service to start
	 *         </p>
	 * @return the exit code of the command, -1 if the command could not be run.
	 * 
	 */
	public static int startService(String serviceName)
	{
		return returnErrorCodeFromExec("cmd /c net start \"" + serviceName + "\"");
	}

	/**
	 * Stops a windows service by its name.
	 * 
	 * <p>
	 * 
	 * @param: serviceName name of the service to stop.
	 *         </p>
	 * @return the exit code of the command, -1 if the command could not be run.
	 * 
	 */
	public static int stopService(String serviceName)
	{
		return returnErrorCodeFromExec("cmd /c net stop \"" + serviceName + "\"");
	}

	/**
	 * Detects if a windows service is running (started).
	 * 
	 * <p>
	 * 
	 * @param: serviceName name of the service to check.
	 *         </p>
	 * @return true if running false otherwise.
	 * 
	 */
	public static boolean isServiceStarted(String serviceName)
	{
		boolean started = false;
		try
		{
			// Each started service is listed on a line of its own, so the name must be a whole
			// line, not a part of another service's name.
			Process process = Runtime.getRuntime().exec("cmd /c net start");
			try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(process.getInputStream())))
			{
				String line;
				while ((line = bufferReader.readLine()) != null)
				{
					started = started || line.trim().equals(serviceName);
				}
			}
			process.waitFor();
		}
		catch (IOException | InterruptedException e)
		{
			System.out.println("Exception in isServiceStarted !");
			e.printStackTrace();
		}
		return started;
	}

	/**
	 * Executes a runtime command. Returns the command's standard error code.
	 * 
	 * <p>
	 * 
	 * @param cmdLine The command to execute. It should be something like "cmd /c net start \"Audiosrv\""
	 *           </p>
	 * @return the exit code of the command, -1 if error.
	 * 
	 */
	public static int returnErrorCodeFromExec(String cmdLine)
	{
		int output = -1;

		try
		{
			// Execute a command and wait
			Process process = Runtime.getRuntime().exec(cmdLine);

			// Pump the streams in separate threads
			StreamPumper outPumper = new StreamPumper(process.getInputStream(), System.out);
			// Both streams are drained on their own threads before waitFor. A process whose pipe
			// buffer fills with no reader blocks, and waitFor would then never return.
			StreamPumper errPumper = new StreamPumper(process.getErrorStream(), System.err);
			outPumper.start();
			errPumper.start();

			// Wait for process
			process.waitFor();

			// Make sure others threads are done running
			outPumper.join();
			// An exited process does not mean the pumpers have finished. Joining them makes sure
			// all remaining output has been copied.
			errPumper.join();

			// -1 is also left in place when exec or the wait throws, so a command that itself
			// exits with -1 looks the same as a failure.
			output = process.exitValue();

		}

		catch (IOException e)
		{
			System.out.println("IOException in returnErrorCodeFromExec !");
			e.printStackTrace();
		}

		catch (InterruptedException e)
		{
			System.out.println("InterruptedException in returnErrorCodeFromExec !");
			e.printStackTrace();
		}

		return output;
	}

	/**
	 * Executes a runtime command. Returns the command's standard output code.
	 * 
	 * <p>
	 * 
	 * @param cmdLine The command to execute. It should be something like "cmd /c reg query
	 *           HKEY_LOCAL_MACHINE\\Hardware\\Description\\System\\BIOS"
	 *           </p>
	 * @return The content replied by the command. To be parsed afterwards.
	 * 
	 */
	public static String returnOutputStreamCodeFromExec(String cmdLine)
	{
		String output = "";

		try
		{
			// Execute a command and wait
			Process process = Runtime.getRuntime().exec(cmdLine);

			// Read out stream
			StreamReader reader = new StreamReader(process.getInputStream());
			// Standard error is copied to System.err on its own thread, so a full error pipe
			// cannot block the command.
			StreamPumper errPumper = new StreamPumper(process.getErrorStream(), System.err);
			reader.start();
			errPumper.start();

			// Wait for process
			process.waitFor();

			// Make sure others threads are done running
			reader.join();
			errPumper.join();

			// Store the result
			output = reader.getResult();

		}

		catch (IOException e)
		{
			System.out.println("IOexception in returnOutputStreamCodeFromExec !");
			e.printStackTrace();
		}

		catch (InterruptedException e)
		{
			System.out.println("InterruptedException in returnOutputStreamCodeFromExec !");
			e.printStackTrace();
		}

		// Returns "" when the command cannot be run or the wait is interrupted, and never returns
		// null.
		return output;
	}

}
