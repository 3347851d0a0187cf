package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIServerMessage;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * Class that handles message stack management. This is a stack that gets
 * emptied out before each operation. The class wraps a java.util.Stack
 * kept as a session property.
 *
 * Utility static methods are provided to add and display messages.
 * Message types: 0 = info, 1 = warning, 2 = error.
 */
public class MessageStack implements Cloneable
{
    // Handle command calls that return messages
    public static void pushMessages (ENOVIClientCommand command, CATSession session) {
       pushMessages(command, session, true);
    }
    
    public static void pushMessages (ENOVIClientCommand command, CATSession session,
				     boolean clearStack) {
	MessageStack msgStack = getStack(session);
	if (clearStack)
	  msgStack.clearStack();

	ENOVIServerMessage[] messages = command.getMessages();
	int numMsgs = ((messages == null) ? 0 : messages.length);
	// Messages are pushed last to first, so the first server message ends on top and pop returns
	// them in their original order. Severity is only error (2) or info (0), never warning.
	for (int i = numMsgs - 1; i >= 0; i--) {
	  msgStack.push(new Message(messages[i].getMessage(), 
		   messages[i].isError() ? 2 : 0));
	}
    }
    
    public static void pushMessages (ENOVICommand command, CATSession session) {
       pushMessages(command, session, true);
    }
    
    public static void pushMessages (ENOVICommand command, CATSession session,
				     boolean clearStack) {
	MessageStack msgStack = getStack(session);
	if (clearStack)
	  msgStack.clearStack();

	String[] messages = command.getMessages();
	int numMsgs = ((messages == null) ? 0 : messages.length);
	for (int i = numMsgs - 1; i >= 0; i--) {
	  // All command messages are treated as errors.
	  msgStack.push(new Message(messages[i], 2));
	}
    }
        
    public static void pushMessages (ENOVWebException exc, CATSession session) {
       pushMessages(exc, session, true);
    }
    
    public static void pushMessages (ENOVWebException exc, CATSession session,
				     boolean clearStack) {
	MessageStack msgStack = getStack(session);
	if (clearStack)
	  msgStack.clearStack();

	String[] messages = exc.getMessages();
	int numMsgs = ((messages == null) ? 0 : messages.length);
	// Unlike the command variants, this pushes in forward order, so the last message of the
	// exception ends on top.
	for (int i = 0; i < numMsgs; i++) {
	  msgStack.push(new Message(messages[i], 2));
	}
    }

    // Static method to retrieve a message from the resource bundle using the
    // given key and display it as an error message.
    public static void pushErrorMessage (String bundle, String key, 
				       CATSession session) {
	pushErrorMessage(bundle, key, session, true);
    }

    public static void pushErrorMessage (String bundle, String key, 
				       CATSession session, boolean clearStack) {
	pushErrorMessage(bundle, key, null, session, clearStack);
    }

    public static void pushErrorMessage (String bundle, String key,  String[] params,
				       CATSession session) {
	pushErrorMessage(bundle, key, params, session, true);
    }

    public static void pushErrorMessage (String bundle, String key,  String[] params,
				       CATSession session, boolean clearStack) {
	pushMessage(bundle, key, params, 2, session, clearStack);
    }

    // Static method to retrieve a message from the resource bundle using the
    // given key and display it as a warning message.
    public static void pushWarningMessage (String bundle, String key, 
				       CATSession session) {
	pushWarningMessage(bundle, key, session, true);
    }

    public static void pushWarningMessage (String bundle, String key, 
				       CATSession session, boolean clearStack) {
	pushWarningMessage(bundle, key, null, session, clearStack);
    }

    public static void pushWarningMessage (String bundle, String key, String[] params,
				       CATSession session) {
	pushWarningMessage(bundle, key, params, session, true);
    }

    public static void pushWarningMessage (String bundle, String key, String[] params,
				       CATSession session, boolean clearStack) {
	pushMessage(bundle, key, params, 1, session, clearStack);
    }
    
    // Static method to retrieve a message from the resource bundle using the
    // given key and display it as an info message.
  public static void pushInfoMessage(String bundle, String key,
      CATSession session)
  {
    pushInfoMessage(bundle, key, session, true);
  }

    public static void pushInfoMessage (String bundle, String key, 
				       CATSession session, boolean clearStack) {
	pushInfoMessage(bundle, key, null, session, clearStack);
    }

    public static void pushInfoMessage (String bundle, String key, String[] params,
				       CATSession session) {
	pushInfoMessage(bundle, key, params, session, true);
    }

    public static void pushInfoMessage (String bundle, String key, String[] params,
				       CATSession session, boolean clearStack) {
	pushMessage(bundle, key, params, 0, session, clearStack);
    }
    
    // Static method to retrieve a message from the resource bundle using the
    // given key and message type (error, warning, info).
    public static void pushMessage (String bundle, String key, String[] params,
				     int type, CATSession session,
				     boolean clearStack) {
        // A missing resource still produces a visible message of the form "bundle::key".
        String message = JdgResourceManager.getStringValue(session, bundle, key, null);
        
        if (message == null)
          message = bundle + "::" + key;
	// MessageFormat is applied only when params are given. Only then are braces and single quotes
	// in the text treated as pattern syntax.
	if (params != null)
	  message = MessageFormat.format(message, params);
	pushMessage(message, type, session, clearStack);
    }

    // Push a message of the given type. This is a utility method
    private static void pushMessage (String message, int type, 
				     CATSession session, boolean clearStack) {
	push(new Message(message, type), session, clearStack);
    }
    
    // Push an object out on the stack, defaults to clearing the stack first
    static public void push(Message obj, CATSession session)
    {
      // Every push without an explicit flag empties the stack first, so only the latest message
      // survives.
      push(obj, session, true);
    }
    
    // Push an object out on the stack
    static public void push(Message obj, CATSession session,
      boolean clearStack)
    {
      MessageStack msgStack = getStack(session);
      if (clearStack)
         msgStack.clearStack();
      msgStack.push(obj);
    }

    // @return The top object on the stack
    static public Message pop(CATSession session)
    {
      return(getStack(session).pop());
    }

    static public boolean empty(CATSession session)
    {
      return(getStack(session).empty());
    }

    // @return The current size of the stack
    static public int getSize(CATSession session)
    {
      return(getStack(session).getSize());
    }
    
    /**
     * The snapshot is taken before clearing and is null when the stack was already empty.
     */
    static public Message[] clearStack(CATSession session) {
       Message[] msgs = peekStack(session);
       MessageStack msgStack = getStack(session);
       msgStack.clearStack();
       return msgs;
    }

    //@return The messages of the session stack, most recent first
    static public Message[] peekStack(CATSession session)
    {
      return(getStack(session).peekStack());
    }

    // Retrieve the MessageStack from a session property
    //@return The messageStack for the session
    static public MessageStack getStack(CATSession session)
    {      
      return getStack(session,false);
    }
    
    // Retrieve the MessageStack from a session property. With createNew,
    // a copy is returned and the session stack is emptied.
    //@return The messageStack for the session
    static public MessageStack getStack(CATSession session, 
      boolean createNew)
    {      
      // The stack is created on first use and stored as the "MessageStack" session property, so
      // all callers with the same session share it.
      MessageStack msgStack = (MessageStack)(session.getProperty("MessageStack"));
      if (msgStack == null)
      {
        msgStack = new MessageStack();
        session.setProperty("MessageStack", msgStack);
      }
      // With createNew the caller receives a snapshot, and the stored stack is left empty for the
      // next operation.
      if (createNew)
      {
        try
        {
          MessageStack copy = (MessageStack)msgStack.clone();
          msgStack.clearStack();
          msgStack = copy;
        } catch (CloneNotSupportedException ex)
        {
          ex.printStackTrace();          
          msgStack = new MessageStack();
        }
      }
      return(msgStack);
    }

   protected  Stack _stack;

	// Default constructor that creates a stack wrapping a regular vector
    protected MessageStack() {
	_stack = new Stack();
    }
    
    protected Object clone() throws CloneNotSupportedException {
      MessageStack ms = new MessageStack();
      // Stack.clone copies the element list but not the elements, so both stacks refer to the same
      // Message objects.
      ms._stack = (Stack)_stack.clone();
      return ms;
    }

    public void push(Message obj) {
	_stack.push(obj);
    }

    public Message pop() {
	// An empty stack returns null instead of throwing EmptyStackException.
	if (_stack.empty()) return (null);
	return( (Message)_stack.pop() );
    }

    public boolean empty() {
	return _stack.empty();
    }

    public void clearStack() {
	// Setting the size to 0 removes all elements but keeps the same Stack instance.
	_stack.setSize(0);
    }

    // Returns the messages with the most recently pushed one first,
    // or null if the stack is empty.
    public Message[] peekStack() {
       int max = _stack.size();
       Message[] msgs = null;
       if (max > 0) {
          msgs = new Message[max];
          // The copy is then reversed in place. For example, pushes A, B and C copy as [A, B, C]
          // and become [C, B, A]. With an odd count the middle element stays put.
          _stack.copyInto(msgs); // Oldest at index 0
          if (max > 1) {
            int half = max / 2;
            int rHalf = max -1;
            for (int i = 0; i < half; i++) {
               Message tempMsg = msgs[i];
               msgs[i] = msgs[rHalf - i]; 
               msgs[rHalf - i] = tempMsg;
            }
          }
       }
       // This is null rather than an empty array when nothing is stacked.
       return msgs;
    }

    public int getSize() {
	return _stack.size();
    }
}
