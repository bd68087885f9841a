package com.google.firebase.database.tubesock;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Handles writing to the underlying socket. This includes formatting the frames and also
 * queueing writes in a separate thread so as not to block the main calling thread is the
 * socket is busy.
 *
 */
class h {
    private final Random random = new Random();
    private c aUE;
    /**
     * Written by Dl on another thread and read by the writer loop, so it must be volatile.
     */
    private volatile boolean aUH = false;
    /**
     * Set once a close frame is queued, so only one close frame is accepted after quitting.
     */
    private boolean aUJ = false;
    private BlockingQueue<ByteBuffer> aUI;

    private WritableByteChannel aUK;

    /**
     * Handler thread loop for writing to the socket.
     */
    private void Dm() {
        try {
            while (!aUH && !Thread.interrupted()) {
                Dk();
            }

            /*
             * Since we're quitting, there's a chance there are a few more frames to write
             */
            int remaining = aUI.size();
            for (int i = 0; i < remaining; ++i) {
                Dk();
            }

        } catch (java.io.IOException e) {
            c(new WebSocketException("IO Exception", e));
        } catch (java.lang.InterruptedException e) {
        }
    }

    /**
     * Must be set before the writer thread takes its first frame.
     */
    void f(OutputStream outputStream) {
        this.aUK = Channels.newChannel(outputStream);
    }

    /**
     * Creates a frame to send down the wire.
     */
    private ByteBuffer a(byte type, boolean masking, byte[] data) {
        // The header is 2 bytes, plus 4 for a mask key, plus 2 or 8 for an extended length. For
        // example, a 300-byte masked payload gives 2+4+2 = 8, for a 308-byte buffer.
        int frameSize = (masking ? 2 + 4 : 2);
        if (data.length >= 126 && data.length <= 65535) {
            frameSize += 2;
        } else if (data.length > 65535) {
            frameSize += 8;
        }
        ByteBuffer buffer = ByteBuffer.allocate(frameSize + data.length);

        byte theByte = type;
        /* Final Frame */
        theByte |= -128;
        buffer.put(theByte);

        /* Masking */
        if (data.length < 126) {
            int lenByte = data.length;
            if (masking) {
                lenByte |= -128;
            }
            buffer.put((byte) lenByte);
        } else if (data.length <= 65535) {
            int lenByte = 126;
            if (masking) {
                lenByte |= -128;
            }
            buffer.put((byte) lenByte);
            // Lengths from 32768 to 65535 wrap to a negative short, but the two bytes written are
            // still the right ones.
            buffer.putShort((short) data.length);
        } else {
            int lenByte = 127;
            if (masking) {
                lenByte |= -128;
            }
            buffer.put((byte) lenByte);
            // This is a 64-bit length. The upper four bytes are zero because an int length never
            // exceeds 2^31-1.
            buffer.putInt(0);
            buffer.putInt(data.length);
        }

        if (masking) {
            byte[] mask = Dj();
            buffer.put(mask);

            for (int i = 0; i < data.length; ++i) {
                buffer.put((byte) (data[i] ^ mask[i % 4]));
            }
        }

        ((Buffer) buffer).flip();
        return buffer;
    }

    /**
     * Creates a 4 byte random mask.
     */
    private byte[] Dj() {
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        return mask;
    }

    /**
     * Sends a frame down the wire.
     */
    synchronized void b(byte type, boolean masking, byte[] data) {
        ByteBuffer frame = a(type, masking, data);

        // Once quitting, the first close frame (type 8) still goes through and anything else
        // throws. The frame is built before this check either way.
        if (aUH && !aUJ && type == 8) {
            /*
             * Be sure to send a close frame if we're told to quit.
             */
        } else if (aUH) {
            throw new WebSocketException("Shouldn't be sending");
        }

        if (type == 8) {
            aUJ = true;
        }

        aUI.add(frame);
    }

    /**
     * Thread loop that writes the next frame to the wire (called by Dm)
     */
    private void Dk() throws IOException, InterruptedException {
        ByteBuffer buffer = aUI.take();
        aUK.write(buffer);
    }

    void Dl() {
        aUH = true;
    }

    private void c(WebSocketException error) {
        aUE.b(error);
    }

    /**
     * Handler thread that just sits and waits for messages to come in
     * and then writes them to the wire.
     */
    private final Thread aUn = c.getThreadFactory().newThread(new Runnable() {
        public void run() {
            Dm();
        }
    });

    /**
     * Field initializers run before this body, so Df() already returns the thread here. The thread
     * is named but not started.
     */
    h(c owner, String connectString, int timeout) {
        c.CY().a(Df(), connectString + "Writer-" + timeout);

        this.aUE = owner;
        this.aUI = new LinkedBlockingQueue<ByteBuffer>();
    }

    Thread Df() {
        return aUn;
    }
}
