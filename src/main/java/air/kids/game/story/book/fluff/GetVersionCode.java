package air.kids.game.story.book.fluff;

// Simple Helper to print the buildString

public class GetVersionCode {	
	public static void main(String[] args)
    {
         String buildString = "1.0.6";
         // Prints only this hard-coded literal; nothing else in the file feeds it.
         System.out.println(buildString);
    }
}
